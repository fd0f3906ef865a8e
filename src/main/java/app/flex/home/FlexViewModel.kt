/*
 * Turns each delivery instruction from FlexStateHolder into a LocalityPickerViewState for a
 * picker: one description row followed by one row per announcement, with the matching one marked
 * selected. The public state is a StateFlow started eagerly in viewModelScope, so collection of
 * the instruction flow begins when the view model is created and lasts until it is cleared.
 * Mapping goes through a hand-written Flow whose collect wraps the downstream collector in a
 * mapper, so each incoming instruction produces exactly one emitted state.
 */
package app.flex.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources2.StringIds
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import flex.ui.LocalityPickerViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class FlexViewModel(
    private val flexStateHolder: FlexStateHolder
) : ViewModel() {
    /**
     * Holds an empty LocalityPickerViewState until the first instruction arrives; as a StateFlow
     * it does not re-emit a state equal to the current one.
     */
    val state: StateFlow<LocalityPickerViewState> = flexStateHolder
        .instructionFlow
        .mapState()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = LocalityPickerViewState()
        )

    /**
     * Works like a map operator: the upstream is not collected until the returned flow itself is
     * collected.
     */
    private fun Flow<DeliveryInstruction>.mapState() = FlexAnnouncementStateCollector(this)

    private class FlexAnnouncementStateCollector(
        private val upstream: Flow<DeliveryInstruction>
    ) : Flow<LocalityPickerViewState> {
        override suspend fun collect(collector: FlowCollector<LocalityPickerViewState>) {
            // Each collect starts its own upstream collection with a new mapper, and the mapper
            // keeps no state between values.
            upstream.collect(FlexAnnouncementMapper(collector))
        }

        private class FlexAnnouncementMapper(
            private val downstream: FlowCollector<LocalityPickerViewState>
        ) : FlowCollector<DeliveryInstruction> {

            override suspend fun emit(value: DeliveryInstruction) {
                // Only DeliveryToRecipient is handled; any other subtype yields an empty state
                // here.
                val deliveryInstruction = value as? DeliveryInstruction.DeliveryToRecipient
                if (deliveryInstruction == null) {
                    downstream.emit(LocalityPickerViewState())
                    return
                }
                val options = deliveryInstruction.options
                val optionsRules = deliveryInstruction.optionsRules

                // True means door delivery, which uses the door announcements and saved door id;
                // false uses the point announcements and saved point id.
                val deliveryType = options.isDoorDelivery
                val selectedId =
                    if (!deliveryType) {
                        // Without a saved id the first announcement is preselected; nothing is
                        // selected if the list is empty.
                        options.pointId ?: optionsRules.pointAnnouncements.firstOrNull()?.id
                    } else {
                        // Same fallback as the point case: a saved door id wins, otherwise the
                        // first door announcement, otherwise null.
                        options.doorId ?: optionsRules.doorAnnouncements.firstOrNull()?.id
                    }
                // Example: for point delivery with no saved pointId and point announcements with
                // ids a and b, selectedId is a, so only the first LocalityItem is selected.
                val receiverAnnouncements =
                    if (!deliveryType) optionsRules.pointAnnouncements else optionsRules.doorAnnouncements
                // The description row always comes first, so an empty announcement list still
                // produces a one-item list.
                downstream.emit(
                    LocalityPickerViewState(
                        listOf(
                            LocalityPickerViewState.LocalityPickerItem.DescriptionItem(
                                StringIds.flex_home_delivery_announcement_description
                            )
                        ) +
                                receiverAnnouncements.map {
                                    // Selection is by id equality, so a saved id that is not in
                                    // the list leaves every item unselected.
                                    LocalityPickerViewState.LocalityPickerItem.LocalityItem(
                                        it.id,
                                        it.text,
                                        selected = it.id == selectedId
                                    )
                                }
                    )
                )
            }
        }
    }

}
