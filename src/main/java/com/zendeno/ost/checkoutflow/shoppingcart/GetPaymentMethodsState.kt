/*
 * Sealed states for loading payment methods: Loading, Success, or Error with a network flag.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

sealed class GetPaymentMethodsState {
    data class Error(val isNetworkError: Boolean) : GetPaymentMethodsState()
    object Loading : GetPaymentMethodsState()
    object Success : GetPaymentMethodsState()
}
