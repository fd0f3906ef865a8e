/*
 * Keeps a four-slot PIN entry for the customs invoice flow in a MutableStateFlow and, once all
 * four digits are present, stores the PIN in CustomsDkStateStore and requests the FindInvoice
 * step. submitPinCode splits a typed string into the slots, while searchInvoiceWhenComplete
 * submits from the slots already held. The public state re-wraps every internal value into a fresh
 * PinEntryState and is shared eagerly in viewModelScope.
 */
package enterpin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.customs.CustomsDkStateStore
import app.customs.InvoiceFlowStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CustomsEnterInvoicePinViewModel(
    private val stateHolder: CustomsDkStateStore
) : ViewModel() {
    private val mutableState = MutableStateFlow(PinEntryState())
    val state = mutableState
        .mapState()
        .stateIn(viewModelScope, SharingStarted.Eagerly, PinEntryState())

    fun submitPinCode(pinCode: String) {
        viewModelScope.launch {
            mutableState.update { state ->
                if (pinCode.length == 4) {
                    stateHolder.setPinCode(pinCode)
                    stateHolder.setShouldGoToStep(InvoiceFlowStep.FindInvoice)
                }
                // Example: "12" gives [1, 2, null, null]; characters past the fourth are dropped,
                // and a non-digit character makes digitToInt throw.
                val codes = List(4) { pinCode.getOrNull(it)?.digitToInt() }
                state.withCodes(codes = codes)
            }
        }
    }

    fun searchInvoiceWhenComplete() {
        val codes: List<Int?> = mutableState.value.codes
        // Any empty slot means the PIN is incomplete, so nothing is sent to the store.
        if (codes.any { it == null }) return
        // Example: slots [1, 2, 3, 4] join to "1234".
        val pinCode = codes.joinToString("")
        stateHolder.setPinCode(pinCode)
        stateHolder.setShouldGoToStep(InvoiceFlowStep.FindInvoice)
    }

    // Re-emits every upstream state as a new state holding the same codes.
    private fun StateFlow<PinEntryState>.mapState() = PinCodeStateCollector(this)

    private class PinCodeStateCollector(
        private val upstream: StateFlow<PinEntryState>
    ) : Flow<PinEntryState> {
        override suspend fun collect(collector: FlowCollector<PinEntryState>) {
            upstream.collect(PinCodeInvoiceMapper(collector))
        }

        private class PinCodeInvoiceMapper(
            private val downstream: FlowCollector<PinEntryState>
        ) : FlowCollector<PinEntryState> {

            override suspend fun emit(value: PinEntryState) {
                downstream.emit(PinEntryState(value.codes))
            }
        }
    }
}
