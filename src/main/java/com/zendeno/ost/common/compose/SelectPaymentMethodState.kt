/*
 * Sealed state for a payment-method picker: loading, loaded methods with editing and selection, or
 * error.
 */
package com.zendeno.ost.common.compose

sealed class SelectPaymentMethodState {
    object Loading : SelectPaymentMethodState()

    data class Methods(
        val isEditing: Boolean,
        val selected: Int?,
        val methods: List<SelectablePaymentMethod>,
        val checkedIndexes: List<Int>
    ) : SelectPaymentMethodState()

    data class Error(val isNetworkError: Boolean) : SelectPaymentMethodState()
}
