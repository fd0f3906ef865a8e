/*
 * Connects a payment screen to a shared CustomsDkStateStore: it reads the store's state flow and
 * forwards each user action as one setter call on the store. hasReference and isCardValid are read
 * once, at construction, from the store's current value, so they do not follow later updates.
 * state and derivedState are the live views of the store.
 */
package customs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.customs.SysaLor
import app.customs.CustomsDkState
import app.customs.CustomsDkStateStore
import app.customs.InvoiceFlowStep
import app.customs.PaymentState
import app.payments.googlepay.GooglePayStateData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PaymentViewModel(
    private val stateHolder: CustomsDkStateStore,
) : ViewModel() {
    val hasReference: Boolean = stateHolder.state.value.itemId != null
    val isCardValid: Boolean = stateHolder.state.value.let {
        // For example, a 10-character invoice number with pin "1234" gives true; a null pin gives
        // false, because null == 4 is false.
        it.invoiceNumber.length == 10 && it.pinCode?.length == 4
    }

    /**
     * Eagerly starts collecting at once and keeps the latest step while viewModelScope lives; it
     * holds null until the store's first value has been mapped.
     */
    val state: StateFlow<InvoiceFlowStep?> = stateHolder.state
        .map<CustomsDkState, InvoiceFlowStep?>(CustomsDkState::shouldGoToStep)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null,
        )

    /**
     * Cold flow: each collector subscribes separately, and a value equal to the previous one is
     * not re-emitted.
     */
    val derivedState: Flow<SysaLor?> = stateHolder.state
        .map(CustomsDkState::parentPaymentState)
        .distinctUntilChanged()

    fun finalizePayment() {
        stateHolder.setShouldGoToStep(InvoiceFlowStep.FinalizePayment)
    }

    fun submitPaymentState(paymentStateData: GooglePayStateData) {
        stateHolder.setOverviewPaymentState(PaymentState.GooglePayInitSuccess(paymentStateData))
    }

    fun retryFinalizePayment() {
        stateHolder.setShouldGoToStep(InvoiceFlowStep.FinalizePayment)
    }

    fun clearError() {
        stateHolder.setOverviewPaymentState(PaymentState.Idle)
    }

    fun dismissDialog() {
        stateHolder.setOverviewPaymentState(PaymentState.Unavailable)
    }

    /**
     * Clears the parent payment state, which derivedState then emits as null.
     */
    fun resetState() {
        stateHolder.setParentPaymentState(null)
    }

    fun clearSession() {
        stateHolder.reset()
    }

    fun handleRedirectResult(redirectResult: String) {
        stateHolder.setOverviewPaymentState(PaymentState.GooglePayThreeDsSuccess(redirectResult))
    }
}
