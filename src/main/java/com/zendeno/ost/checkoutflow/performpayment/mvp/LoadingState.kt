/*
 * Describes the finalize-payment loading screen as one of three states, with callbacks the screen
 * invokes.
 */
package com.zendeno.ost.checkoutflow.performpayment.mvp

sealed class LoadingState {
    object Loading : LoadingState()

    data class Finalized(
        val closeCallback: () -> Unit
    ) : LoadingState()

    data class Error(
        val isNetworkError: Boolean,
        val tryAgainCallback: () -> Unit,
        val cancelCallback: () -> Unit
    ) : LoadingState()
}
