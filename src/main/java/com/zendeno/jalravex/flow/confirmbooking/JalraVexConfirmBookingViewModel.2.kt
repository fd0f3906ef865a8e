/*
 * Builds the confirm-booking screen state from the shared state holder's pickup object and
 * instruction, shipment info from the repository, and a local flag for locality-picker visibility.
 * User edits never change the view state directly: each handler copies the current instruction
 * with new options and writes it back through the state holder. That write makes instructionState
 * emit, which recomputes both the picker state and the combined view state. Every read of the
 * instruction casts it to JalraVexFromSender, so this screen only works while that instruction
 * type is selected.
 */
package com.zendeno.jalravex.flow.confirmbooking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.translations.R
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository
import com.zendeno.jalravex.repository.JalraVexStateHolder
import com.zendeno.ui.compose.flex.LocalityPickerViewState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class JalraVexConfirmBookingViewModel @Inject constructor(
    jalraVexShipmentInfoRepository: JalraVexShipmentInfoRepository,
    private val stateHolder: JalraVexStateHolder
) : ViewModel() {

    /**
     * Starts hidden. Only the change-location and dismiss handlers set it, and it feeds the
     * combine, so each change rebuilds the view state.
     */
    private val localityPickerVisible = MutableStateFlow(false)

    /**
     * Assumes the selected instruction is always JalraVexFromSender; any other instruction
     * makes the cast throw inside the flow.
     */
    private val localityPickerState = stateHolder.instructionState.filterNotNull().map { instruction ->
        val pickup = instruction as JalraVexFromSender
        // Without a stored locality, the first unattended locality, if any, is marked selected.
        val currentLocalityId = pickup.options.localityId ?: pickup.optionsRules.unattendedLocalities.firstOrNull()?.id

        // The description row always comes first, followed by one row per unattended locality. For
        // example, with localities A and B and no stored localityId, A is marked selected and B is
        // not.
        LocalityPickerViewState(
            listOf(
                LocalityPickerViewState.LocalityListItem.Description(R.string.return_pickup_locality_picker_instructions)
            ) + pickup.optionsRules.unattendedLocalities.map { locality ->
                LocalityPickerViewState.LocalityListItem.LocalityItem(
                    id = locality.id,
                    title = locality.text,
                    selected = locality.id == currentLocalityId
                )
            }
        )
    }

    /**
     * Emits nothing until each of the four sources has emitted once, and until then the default
     * JalraVexConfirmBookingViewState() is exposed. The pickup object's value is ignored, but its
     * presence gates the first emission and its changes trigger a rebuild. Eagerly starts
     * collecting as soon as the ViewModel is created.
     */
    private val viewState: StateFlow<JalraVexConfirmBookingViewState> = combine(
        stateHolder.pickupObjectState.filterNotNull(),
        stateHolder.instructionState.filterNotNull().map { it as JalraVexFromSender },
        localityPickerState,
        localityPickerVisible
    ) { _, sender, localityPickerState, localityPickerVisible ->
        val shipmentInfo = jalraVexShipmentInfoRepository.getShipmentInfo(stateHolder.requireShipmentId().id)
        val options = sender.options
        val rules = sender.optionsRules

        // A field counts as editable only when the rules list it in modifiableFields.
        val showAccessCode = JalraVexFromSender.ReturnOptionsRules.ModifiableField.AccessCode in rules.modifiableFields
        val showProofOfPickup = JalraVexFromSender.ReturnOptionsRules.ModifiableField.ProofOfPickupRequired in rules.modifiableFields

        // Matches only the stored localityId. Unlike the picker, there is no first-locality
        // fallback, so a null id yields no unattended locality row.
        val selectedUnattendedLocality = rules.unattendedLocalities.find { it.id == options.localityId }
        // The attended locality is always the first one listed and is never changeable.
        val selectedAttendedLocality = rules.attendedLocalities.firstOrNull()

        JalraVexConfirmBookingViewState(
            recipientName = shipmentInfo.prettifiedRecipientName,
            homeAddress = if (shipmentInfo.consignorPostalCode.isNotBlank() && shipmentInfo.consignorCity.isNotBlank()) {
                "${shipmentInfo.consignorPostalCode} ${shipmentInfo.consignorCity}"
            } else {
                null
            },
            isLocalityPickerShowing = localityPickerVisible,
            localityPickerViewState = localityPickerState,
            timeSlot = sender.timeSlot,
            serviceType = shipmentInfo.jalraVexServiceType,
            accessCode = if (showAccessCode || options.accessCode != null) {
                JalraVexConfirmBookingViewState.AccessCode(
                    value = options.accessCode.orEmpty(),
                    enabled = showAccessCode,
                    maxLength = rules.accessCodeMaxLength
                )
            } else {
                null
            },
            proofOfPickup = if (showProofOfPickup || options.proofOfPickupRequired == false) {
                JalraVexConfirmBookingViewState.ProofOfPickup(
                    checked = options.proofOfPickupRequired == false,
                    enabled = showProofOfPickup
                )
            } else {
                null
            },
            unattendedLocality = if (selectedUnattendedLocality != null && options.proofOfPickupRequired == false) {
                JalraVexConfirmBookingViewState.Locality(
                    localityId = selectedUnattendedLocality.id,
                    localityName = selectedUnattendedLocality.text,
                    canChangeLocation = rules.unattendedLocalities.size > 1,
                    isHighlighted = selectedUnattendedLocality.isHighlighted
                )
            } else {
                null
            },
            attendedLocality = if (selectedAttendedLocality != null) {
                JalraVexConfirmBookingViewState.Locality(
                    localityId = selectedAttendedLocality.id,
                    localityName = selectedAttendedLocality.text,
                    canChangeLocation = false,
                    isHighlighted = selectedAttendedLocality.isHighlighted
                )
            } else {
                null
            },
            showCarryOutIncludedTerms = sender.hasCarryOut,
            showCarryOutNotIncludedTerms = !sender.hasCarryOut && options.proofOfPickupRequired != false && shipmentInfo.jalraVexServiceType.isPalletOrGroupage()
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, JalraVexConfirmBookingViewState())

    fun getViewStateFlow() = viewState

    fun changeLocationClicked() {
        // tryEmit on a MutableStateFlow always succeeds, and emitting an equal value does not
        // re-trigger collectors.
        localityPickerVisible.tryEmit(true)
    }

    fun onLocalityPickerDismissed() {
        localityPickerVisible.tryEmit(false)
    }

    fun onLocalitySelected(localityId: String) {
        viewModelScope.launch {
            // Suspends until an instruction exists. Picker visibility is left unchanged here, so
            // the picker stays open.
            val pickup = stateHolder.instructionState.filterNotNull().first() as JalraVexFromSender
            stateHolder.setInstruction(
                pickup.copy(
                    options = pickup.options.copy(
                        localityId = localityId
                    )
                )
            )
        }
    }

    fun setAccessCode(accessCode: String) {
        viewModelScope.launch {
            updateSelectedOptions { options ->
                options.copy(accessCode = accessCode)
            }
        }
    }

    fun toggleProofOfPickup() {
        viewModelScope.launch {
            val selected = stateHolder.instructionState.filterNotNull().first() as JalraVexFromSender
            updateSelectedOptions { options ->
                val proofOfPickupRequired = !(options.proofOfPickupRequired ?: true)
                // Without a chosen locality, fall back to the first unattended one
                val localityId = if (selected.options.localityId == null) {
                    selected.optionsRules.unattendedLocalities.firstOrNull()?.id
                } else {
                    options.localityId
                }

                options.copy(
                    proofOfPickupRequired = proofOfPickupRequired,
                    localityId = localityId
                )
            }
        }
    }

    /**
     * Reads the latest instruction, applies update to its options only, and writes the copied
     * instruction back through setInstruction.
     */
    private suspend fun updateSelectedOptions(
        update: (JalraVexFromSender.PickupFromSenderOptions) -> JalraVexFromSender.PickupFromSenderOptions
    ) {
        val sender = stateHolder.instructionState.filterNotNull().first() as JalraVexFromSender
        val newOptions = update(sender.options)
        stateHolder.setInstruction(sender.copy(options = newOptions))
    }
}
