/*
 * Bridges the activity and the navigation UI to the shared customs state holder. Outcomes reported
 * by the activity are written into the holder either as a step to go to or as a payment state, and
 * the UI reads them back through two flows, then acknowledges each with onStepHandled or
 * onPaymentStateHandled.
 */
package com.zendeno.customs.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.adyen.AdyenPaymentStateDataGooglePay
import com.zendeno.customs.repositories.CustomsDkStateHolder
import com.zendeno.customs.repositories.CustomsInvoiceOverviewPaymentState
import com.zendeno.customs.repositories.CustomsParentPaymentState
import com.zendeno.customs.repositories.Step
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
internal class CustomsDkViewModel @Inject constructor(
    private val stateHolder: CustomsDkStateHolder
) : ViewModel() {

    /**
     * Read once at construction, so both flags reflect the state as initState left it and ignore
     * later changes.
     */
    val hasItemId: Boolean = stateHolder.stateFlow.value.itemId != null

    val hasInvoiceNumberAndPin = stateHolder.stateFlow.value.run {
        // For example, invoice number "1234567890" with PIN "1234" gives true; a null PIN compares
        // null with 4 and gives false.
        invoiceNumber.length == 10 && pinCode?.length == 4
    }

    /**
     * Started eagerly in viewModelScope, so value is null until the first mapping runs and then
     * mirrors the holder's pending step.
     */
    val shouldGoToStepFlow: StateFlow<Step?> = stateHolder.stateFlow
        .map {
            it.shouldGoToStep
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val paymentStateFlow: Flow<CustomsParentPaymentState> = stateHolder.stateFlow
        .map { it.parentPaymentState }
        .filterNotNull()

    fun onPaymentStateHandled() {
        // The null left behind is dropped by paymentStateFlow's filterNotNull, so collectors never
        // see the cleared state.
        stateHolder.updateParentPaymentState(null)
    }

    fun onStepHandled() {
        stateHolder.onStepHandled()
    }

    fun onCardPaymentSuccess() {
        // Card and MobilePay both end in the same FinalizePayment step.
        stateHolder.updateShouldGoToStep(Step.FinalizePayment)
    }

    fun onMobilePaySuccess() {
        stateHolder.updateShouldGoToStep(Step.FinalizePayment)
    }

    fun onGooglePayInitSuccess(paymentStateData: AdyenPaymentStateDataGooglePay) {
        stateHolder.updateOverviewPaymentState(
            state = CustomsInvoiceOverviewPaymentState.GooglePayInitSuccess(
                paymentStateData = paymentStateData
            )
        )
    }

    fun onThreeDSecureVerificationSuccess(redirectResult: String) {
        stateHolder.updateOverviewPaymentState(
            state = CustomsInvoiceOverviewPaymentState.GooglePayThreeDSAuthenticationSuccess(
                redirectResult = redirectResult
            )
        )
    }

    fun onPaymentCancelled() {
        stateHolder.updateOverviewPaymentState(
            state = CustomsInvoiceOverviewPaymentState.PaymentCancelled
        )
    }

    fun onPaymentError() {
        stateHolder.updateOverviewPaymentState(
            state = CustomsInvoiceOverviewPaymentState.PaymentError
        )
    }
}
