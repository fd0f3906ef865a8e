/*
 * Builds the view state for a delivery-locality picker from the shared delivery instruction. It
 * observes FlexStateHolder's selected-instruction flow, turns each emitted instruction into a list
 * of rows, and exposes the latest result as a StateFlow held in the ViewModel's scope.
 */
package com.zendeno.flex.deliverytorecipient.localitypicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.translations.R
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.ui.compose.flex.LocalityPickerViewState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class FlexLocalityPickerViewModel @Inject internal constructor(
    private val flexStateHolder: FlexStateHolder,
) : ViewModel() {
    /**
     * Eagerly starts collecting when the ViewModel is created, so readers see the empty default
     * LocalityPickerViewState() until the first instruction arrives.
     */
    val viewStateFlow: StateFlow<LocalityPickerViewState> = flexStateHolder.selectedDeliveryInstructionFlow
        .map { currentDeliveryInstruction ->
            if (currentDeliveryInstruction !is DeliveryInstruction.DeliveryToRecipient) {
                // Any instruction other than DeliveryToRecipient yields an empty list, without
                // even the description row.
                return@map LocalityPickerViewState(emptyList())
            }

            // Falls back to the first unattended locality when none has been chosen yet
            val selectedLocality: String? = currentDeliveryInstruction.options.localityId
                ?: currentDeliveryInstruction.optionsRules.unattendedLocalities.firstOrNull()?.id

            // The description row always comes first, followed by one row per unattended locality
            // in the order the rules give them; for example, three localities produce four items.
            LocalityPickerViewState(
                items = listOf(
                    LocalityPickerViewState.LocalityListItem.Description(R.string.flexChange_selectDeliveryLocationMailbox_text)
                ) + currentDeliveryInstruction.optionsRules.unattendedLocalities.map {
                    // A row is marked selected when its id equals selectedLocality, so a stored
                    // localityId that is not among the unattended localities leaves every row
                    // unselected.
                    LocalityPickerViewState.LocalityListItem.LocalityItem(
                        id = it.id,
                        title = it.text,
                        selected = it.id == selectedLocality
                    )
                }
            )
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, LocalityPickerViewState())
}
