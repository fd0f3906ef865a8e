/*
 * Tracks payment-method fetching as Loading, Success or Error; Error flags network failures.
 */
package com.zendeno.customs.ui.invoiceoverview

sealed class GetPaymentMethodsState {
    object Loading : GetPaymentMethodsState()
    object Success : GetPaymentMethodsState()
    data class Error(val isNetworkError: Boolean) : GetPaymentMethodsState()
}
