/*
 * Turns the selected delivery instruction from FlexStateHolder into rows for the announcement
 * picker. Each emitted instruction is mapped to a LocalityPickerViewState: anything other than a
 * delivery to recipient yields an empty state, otherwise the proof-of-delivery flag picks the
 * attended or unattended announcements and stored id. The rows are a description followed by one
 * item per announcement, and the result is held as a StateFlow.
 */
package com.zendeno.flex.deliverytorecipient.announcementpicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.translations.R
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.ui.compose.flex.LocalityPickerViewState
import com.zendeno.ui.compose.flex.LocalityPickerViewState.LocalityListItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class FlexAnnouncementPickerViewModel @Inject constructor(
    private val stateHolder: FlexStateHolder
) : ViewModel() {

    /**
     * Sharing starts eagerly in viewModelScope, so the value follows the state holder from
     * construction until the view model is cleared; before the first mapping it holds an empty
     * state.
     */
    val viewStateFlow: StateFlow<LocalityPickerViewState> = stateHolder.selectedDeliveryInstructionFlow
        .map { instruction ->
            val deliveryInstruction = instruction as? DeliveryInstruction.DeliveryToRecipient
                ?: return@map LocalityPickerViewState()
            // Proof of delivery required selects the attended list and id; otherwise the
            // unattended ones are used.
            val withoutProof = !deliveryInstruction.options.proofOfDeliveryRequired
            val announcements = when {
                withoutProof -> deliveryInstruction.optionsRules.unattendedDeliveryAnnouncements
                else -> deliveryInstruction.optionsRules.attendedDeliveryAnnouncements
            }
            // With no stored id the first announcement is shown as selected; nothing is selected if
            // the list is empty.
            val selectedAnnouncementId =
                when {
                    withoutProof -> deliveryInstruction.options.unattendedDeliveryAnnouncementId
                    else -> deliveryInstruction.options.attendedDeliveryAnnouncementId
                }
                    ?: announcements.firstOrNull()?.id

            // The description row always comes first; e.g. announcements a and b with no stored id
            // give three rows: the description, a marked selected, b not.
            val items = listOf(
                LocalityListItem.Description(R.string.flex_home_delivery_announcement_description)
            ) + announcements
                .map { LocalityListItem.LocalityItem(it.id, it.text, it.id == selectedAnnouncementId) }
            LocalityPickerViewState(items)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = LocalityPickerViewState(),
        )
}
