/*
 * Turns the delivery instructions held by FlexStateHolder into the view state of a locality
 * picker. DeliveryLocationFlow wraps the instruction flow. Each time it is collected, it hands
 * every incoming instruction to DeliveryLocationCollector, which builds a LocalityPickerViewState
 * and passes it downstream. The view model shares the result as a StateFlow in viewModelScope.
 */
package app.flex.deliverylocation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import flex.ui.LocalityPickerViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.resources2.StringIds

class DeliveryLocationViewModel(private val flexStateHolder: FlexStateHolder) : ViewModel() {

    /**
     * Collection starts at once and lasts as long as viewModelScope. Until the first instruction
     * has been mapped, readers see LocalityPickerViewState().
     */
    val stateFlow: StateFlow<LocalityPickerViewState> =
        DeliveryLocationFlow(flexStateHolder.instructionFlow).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            LocalityPickerViewState()
        )

    private class DeliveryLocationFlow(
        private val instructionFlow: Flow<DeliveryInstruction?>
    ) : Flow<LocalityPickerViewState> {
        override suspend fun collect(collector: FlowCollector<LocalityPickerViewState>) {
            // Each collection of this flow collects the instruction flow anew, with a fresh
            // collector that forwards into the downstream one.
            instructionFlow.collect(DeliveryLocationCollector(collector))
        }

        private class DeliveryLocationCollector(private val collector: FlowCollector<LocalityPickerViewState>) :
            FlowCollector<DeliveryInstruction?> {
            override suspend fun emit(value: DeliveryInstruction?) {
                val viewState = when (value) {
                    is DeliveryInstruction.DeliveryToRecipient -> {
                        // Falls back to the first locality when none is chosen yet
                        val selectedId = value.options.localityId
                            ?: value.optionsRules.unattendedLocalities.firstOrNull()?.id
                        // Only the locality whose id equals selectedId is marked. For example,
                        // with no chosen id and localities A and B, A is selected and B is not. If
                        // the list is empty, no locality item is built.
                        val localityItems = value.optionsRules.unattendedLocalities.map {
                            LocalityPickerViewState.LocalityPickerItem.LocalityItem(
                                id = it.id,
                                title = it.text,
                                selected = it.id == selectedId
                            )
                        }
                        // The description item always comes first, ahead of the localities.
                        val items =
                            listOf(LocalityPickerViewState.LocalityPickerItem.Description(StringIds.flexChange_selectDeliveryLocationMailbox_text)) + localityItems
                        LocalityPickerViewState(items)
                    }
                    else -> LocalityPickerViewState(emptyList())
                }
                collector.emit(viewState)
            }
        }
    }
}
