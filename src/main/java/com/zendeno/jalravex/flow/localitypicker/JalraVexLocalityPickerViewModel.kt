/*
 * Builds the locality picker's rows from the shared return instruction held by the state holder.
 * Each non-null instruction is turned into a new LocalityPickerViewState: a description row
 * followed by one row per unattended locality. The row whose id matches the saved or preselected
 * choice is flagged as selected. Collection starts eagerly in viewModelScope, so screens see an
 * empty default state until the first instruction arrives.
 */
package com.zendeno.jalravex.flow.localitypicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.translations.R
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender
import com.zendeno.jalravex.repository.JalraVexStateHolder
import com.zendeno.ui.compose.flex.LocalityPickerViewState
import com.zendeno.ui.compose.flex.LocalityPickerViewState.LocalityListItem.Description
import com.zendeno.ui.compose.flex.LocalityPickerViewState.LocalityListItem.LocalityItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class JalraVexLocalityPickerViewModel @Inject constructor(
    private val stateHolder: JalraVexStateHolder,
) : ViewModel() {
    private val viewState: StateFlow<LocalityPickerViewState> =
        stateHolder.instructionState.filterNotNull().map { returnInstruction ->
            returnInstruction as JalraVexFromSender
            val localities = returnInstruction.optionsRules.unattendedLocalities
            // With no saved choice the first unattended locality, if any, is preselected.
            val selectedLocalityId = returnInstruction.options.localityId
                ?: returnInstruction.optionsRules.unattendedLocalities.firstOrNull()?.id

            // The description always sits at index 0, so locality rows start at 1; e.g. ids [a, b]
            // with no saved choice give [Description, a selected, b].
            LocalityPickerViewState(
                items = listOf(
                    Description(R.string.return_pickup_locality_picker_instructions),
                ) + localities.map { LocalityItem(it.id, it.text, it.id == selectedLocalityId) }
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, LocalityPickerViewState())


    val viewStateFlow: StateFlow<LocalityPickerViewState>
        get() = viewState
}
