/*
 * Turns typed invoice-number text into ten digit slots for the UI and passes the complete number
 * to CustomsDkStateStore, which then moves the flow to the EnterPin step. updateNumber does this
 * as soon as the text reaches ten characters. submitInvoiceNumber does it only when every slot
 * holds a digit.
 */
package customs.invoice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.customs.CustomsDkStateStore
import app.customs.InvoiceFlowStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

internal class CustomsInvoiceNumberViewModel(
    private val stateHolder: CustomsDkStateStore,
) : ViewModel() {

    private val numbersStateFlow = MutableStateFlow(CustomsEnterInvoiceNumberState())
    /**
     * Started eagerly, so it mirrors numbersStateFlow from construction onward.
     */
    val state = numbersStateFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = CustomsEnterInvoiceNumberState(),
    )

    fun updateNumber(value: String) {
        numbersStateFlow.update { state ->
            if (value.length == 10) {
                stateHolder.setInvoiceNumber(value)
                stateHolder.setShouldGoToStep(InvoiceFlowStep.EnterPin)
            }
            // Characters past ten are dropped, and missing positions become null; for example,
            // "12" gives 1, 2 and eight nulls. digitToInt throws on a non-digit character.
            val numbers: List<Int?> = List(10) { index -> value.getOrNull(index)?.digitToInt() }
            state.copy(numbers = numbers)
        }
    }

    fun submitInvoiceNumber() {
        numbersStateFlow.value.numbers.let { numbers ->
            if (numbers.all { it != null }) {
                // The digits are joined with no separator, so the slots 1, 2 and so on become the
                // string "12…".
                stateHolder.setInvoiceNumber(numbers.joinToString(""))
                stateHolder.setShouldGoToStep(InvoiceFlowStep.EnterPin)
            }
        }
    }
}
