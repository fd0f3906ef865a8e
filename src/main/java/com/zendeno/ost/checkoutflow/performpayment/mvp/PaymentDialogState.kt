package com.zendeno.ost.checkoutflow.performpayment.mvp

sealed class PaymentDialogState {
    object DismissedState : PaymentDialogState()

    /**
     * Data-class equality compares callbacks by reference, so fresh lambdas make unequal states.
     */
    data class Finalized(val closeCallback: () -> Unit) : PaymentDialogState()

    /** @param isNetworkError used to identify if the error is a network related error or not */
    data class Error(
        val isNetworkError: Boolean,
        val tryAgainCallback: () -> Unit,
        val cancelCallback: () -> Unit
    ) : PaymentDialogState()
}
