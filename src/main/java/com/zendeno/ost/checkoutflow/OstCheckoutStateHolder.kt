/*
 * Holds checkout progress in one app-wide instance as two state flows: the result of payment
 * initialisation and the current Google Pay initialisation step. Writers replace the current
 * value, and readers either collect the read-only flows or read the latest payment result
 * directly.
 */
package com.zendeno.ost.checkoutflow

import com.zendeno.adyen.AdyenPaymentStateDataGooglePay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OstCheckoutStateHolder @Inject constructor() {

    private val initPaymentState = MutableStateFlow<InitPaymentResult?>(null)
    /**
     * Exposed only as Flow so outside code cannot set values; each new collector gets the current
     * value first.
     */
    internal val initPaymentFlow = initPaymentState as Flow<InitPaymentResult?>

    private val initGooglePayState = MutableStateFlow<InitGooglePayState?>(null)
    internal val initGooglePayFlow = initGooglePayState as Flow<InitGooglePayState?>

    /**
     * Clears only the payment result; the Google Pay state keeps its last value.
     */
    fun reset() = updateInitPaymentResult(null)

    val initPayment: InitPaymentResult? get() = initPaymentState.value

    fun updateInitGooglePayState(state: InitGooglePayState) {
        initGooglePayState.value = state
    }

    fun updateInitPaymentResult(result: InitPaymentResult?) {
        initPaymentState.value = result
    }

    sealed class InitGooglePayState {
        object Loading : InitGooglePayState()
        object Failed : InitGooglePayState()
        object GooglePayNotAvailable : InitGooglePayState()
        object Cancelled : InitGooglePayState()
        data class InitSuccessful(val data: AdyenPaymentStateDataGooglePay) : InitGooglePayState()
    }
}
