/*
 * Keeps the latest payment start result and the payment UI state in two StateFlows, both starting
 * at null. Observers get read-only views, and the setters overwrite the current value.
 */
package com.zendeno.ost.checkoutflow

import app.payments.googlepay.GooglePayStateData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PaymentStateHolder() {

    private val resultState = MutableStateFlow<InitPaymentResult?>(null)
    val resultFlow: StateFlow<InitPaymentResult?> = resultState

    private val stateHolder = MutableStateFlow<PaymentState?>(null)
    val stateFlow: StateFlow<PaymentState?> = stateHolder

    fun getResult() = resultState.value

    fun clearResult() = setResult(null)

    /**
     * StateFlow skips equal values, so setting the same object state again emits nothing to
     * collectors.
     */
    fun setState(state: PaymentState) {
        stateHolder.value = state
    }

    fun setResult(result: InitPaymentResult?) {
        resultState.value = result
    }

    /**
     * No order between these states is enforced here; callers choose the transitions.
     */
    sealed class PaymentState {
        object Idle : PaymentState()
        object Loading : PaymentState()
        object Error : PaymentState()
        data class InitSuccessful(val data: GooglePayStateData) : PaymentState()
        object Ready : PaymentState()
    }
}
