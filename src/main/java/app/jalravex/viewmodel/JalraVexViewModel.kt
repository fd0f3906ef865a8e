package app.jalravex.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.jalravex.data.JalraVexInstruction
import com.zendeno.jalravex.repository.JalraVexStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import flex.ui.LocalityPickerViewState
import app.resources2.StringIds

class JalraVexViewModel(
    private val stateHolder: JalraVexStateHolder,
) : ViewModel() {

    /**
     * Eager sharing starts collecting at once, and readers see an empty LocalityPickerViewState
     * until the first instruction arrives.
     */
    private val uiState: StateFlow<LocalityPickerViewState> = InstructionFlow(
        originalFlow = stateHolder.instructionState,
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = LocalityPickerViewState(),
    )

    private class InstructionFlow(
        private val originalFlow: Flow<JalraVexInstruction?>,
    ) : Flow<LocalityPickerViewState> {
        override suspend fun collect(collector: FlowCollector<LocalityPickerViewState>) {
            originalFlow.collect(InstructionCollector(collector))
        }
    }

    /**
     * Turns each instruction into picker items: a description followed by the unattended
     * localities, with the default locality (or else the first one) selected.
     */
    private class InstructionCollector(
        private val collector: FlowCollector<LocalityPickerViewState>,
    ) : FlowCollector<JalraVexInstruction?> {
        override suspend fun emit(value: JalraVexInstruction?) {
            // Each value must be a JalraVexFromSender; a null or any other subtype makes this
            // cast throw and ends the collection.
            val instruction = value as JalraVexInstruction.JalraVexFromSender
            // The default locality wins. Without one, the first unattended locality, if any, is
            // selected.
            val selectedId = instruction.options.defaultLocalityId
                ?: instruction.optionsRules.unattendedLocalities.firstOrNull()?.id
            // Every item whose id equals selectedId is marked, so duplicate ids would show more
            // than one selected row.
            val localities = instruction.optionsRules.unattendedLocalities
                .map { item ->
                    LocalityPickerViewState.LocalityPickerItem.LocalityItem(
                        itemId = item.id,
                        title = item.text,
                        isSelected = item.id == selectedId,
                    )
                }
            // The description item always comes first, so locality rows start at index 1.
            val viewState = LocalityPickerViewState(
                items = listOf(
                    LocalityPickerViewState.LocalityPickerItem.DescriptionItem(
                        instructionRes = StringIds.return_pickup_locality_picker_instructions,
                    )
                ) + localities,
            )
            collector.emit(viewState)
        }
    }
}
