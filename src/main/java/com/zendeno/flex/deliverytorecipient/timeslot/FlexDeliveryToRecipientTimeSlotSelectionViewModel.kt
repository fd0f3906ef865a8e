/*
 * Drives a screen where the user picks a delivery-to-recipient time slot from those offered on the
 * shared flex object. A replayed stream of the selected DeliveryToRecipient instruction is
 * combined with the flex object to build a view state of days, each listing its slots with the
 * current one marked. Picking a slot builds a new instruction for that slot, carrying over the
 * current options where the new slot's rules accept them. The other two actions re-submit the
 * cached selection, one of them with the proof-of-delivery flag flipped, and every write goes
 * through FlexStateHolder.selectDeliveryInstruction.
 */
package com.zendeno.flex.deliverytorecipient.timeslot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction.DeliveryToRecipient
import com.zendeno.flex.network.ModifiableField
import com.zendeno.ui.compose.flex.TimeSlotSelectionGroupData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class FlexDeliveryToRecipientTimeSlotSelectionViewModel @Inject constructor(
    private val flexStateHolder: FlexStateHolder,
) : ViewModel() {

    /**
     * filterIsInstance drops other kinds of selected instruction, so this waits until a
     * DeliveryToRecipient is selected. Eager sharing with replay 1 starts collecting as soon as
     * the view model exists and keeps the latest one, so first() in the actions returns it at
     * once, or suspends until the first one arrives.
     */
    private val timeSlotFlow = flexStateHolder.selectedDeliveryInstructionFlow
        .filterIsInstance<DeliveryToRecipient>()
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * combine emits only after both sources have emitted once, so the empty
     * FlexTimeSlotViewState() stays until a DeliveryToRecipient is selected. groupBy keeps dates
     * in first-seen order: slots 10 May 08-10, 10 May 12-14 and 11 May 08-10 give two days, the
     * first holding two slots.
     */
    val viewStateFlow: StateFlow<FlexTimeSlotViewState> =
        combine(
            flexStateHolder.flexObjectFlow,
            timeSlotFlow,
        ) { flexObject, timeSlot ->
            FlexTimeSlotViewState(
                selectionRequired = flexObject.latestSelection !is DeliveryToRecipient,
                shouldShowRemoveLukDialogBeforeSubmit = timeSlot.modificationsRequiresLukBeingDeselected,
                items = flexObject.deliveryInstructions
                    .filterIsInstance<DeliveryToRecipient>()
                    .map { it.timeSlot }
                    .groupBy { it.from.toLocalDate() }
                    .map { (date, timeSlots) ->
                        FlexTimeSlotViewState.Day(
                            selectionGroupData = TimeSlotSelectionGroupData(
                                date = date,
                                timeSlots = timeSlots.map {
                                    // Marked selected when it equals the cached selection's
                                    // timeSlot.
                                    TimeSlotSelectionGroupData.TimeSlot(
                                        selected = it == timeSlot.timeSlot,
                                        from = it.from,
                                        to = it.to,
                                    )
                                },
                            ),
                        )
                    },
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, FlexTimeSlotViewState())

    /**
     * Reads the flex object and the cached selection once each, so emissions after those reads are
     * not seen. first with a predicate throws NoSuchElementException unless an offered
     * DeliveryToRecipient has the same from and to.
     */
    fun selectTimeSlot(timeSlot: TimeSlotSelectionGroupData.TimeSlot) {
        viewModelScope.launch {
            val flexObject = flexStateHolder.flexObjectFlow.first()
            val selectedTimeSlot = timeSlotFlow.first()

            // Keep each current option only where the new time slot's rules allow it, else take the slot's own value
            val selectedDeliveryInstruction: DeliveryToRecipient = flexObject.deliveryInstructions
                .filterIsInstance<DeliveryToRecipient>()
                .first { it.timeSlot.from == timeSlot.from && it.timeSlot.to == timeSlot.to }
                .let { deliveryToRecipient ->
                    val isAccessCodeValid = selectedTimeSlot.options.accessCode.orEmpty()
                        .length <= deliveryToRecipient.optionsRules.accessCodeMaxLength &&
                        deliveryToRecipient.optionsRules.modifiableFields.contains(ModifiableField.AccessCode)

                    // A null code counts as length 0. Example: with a 6-character current code and
                    // accessCodeMaxLength 4, the new slot's own code is used even if AccessCode is
                    // modifiable.
                    val accessCode = if (isAccessCodeValid) {
                        selectedTimeSlot.options.accessCode
                    } else {
                        deliveryToRecipient.options.accessCode
                    }

                    val isDriverInstructionValid = selectedTimeSlot.options.driverInstruction.orEmpty()
                        .length <= deliveryToRecipient.optionsRules.driverInstructionMaxLength &&
                        deliveryToRecipient.optionsRules.modifiableFields.contains(ModifiableField.DriverInstruction)

                    // Same length-and-modifiable test as the access code, against
                    // driverInstructionMaxLength.
                    val driverInstruction = if (isDriverInstructionValid) {
                        selectedTimeSlot.options.driverInstruction
                    } else {
                        deliveryToRecipient.options.driverInstruction
                    }

                    // Only modifiability is checked here; there is no length or value-list test
                    // for the mobile number.
                    val isContactMobileValid =
                        deliveryToRecipient.optionsRules.modifiableFields.contains(ModifiableField.ContactMobile)

                    val contactMobile = if (isContactMobileValid) {
                        selectedTimeSlot.options.contactMobile
                    } else {
                        deliveryToRecipient.options.contactMobile
                    }

                    // Even when modifiable, a current localityId absent from the new slot's
                    // unattendedLocalities ids falls back to the new slot's value.
                    val isUnattendedLocalityIdValid =
                        deliveryToRecipient.optionsRules.modifiableFields.contains(ModifiableField.UnattendedLocalityId) &&
                            deliveryToRecipient.optionsRules.unattendedLocalities
                                .map { it.id }
                                .contains(selectedTimeSlot.options.localityId)

                    val unattendedLocalityId = if (isUnattendedLocalityIdValid) {
                        selectedTimeSlot.options.localityId
                    } else {
                        deliveryToRecipient.options.localityId
                    }

                    // Same membership test as the locality, against the new slot's unattended
                    // announcement ids.
                    val isUnattendedDeliveryAnnouncementValid =
                        deliveryToRecipient.optionsRules.modifiableFields.contains(ModifiableField.UnattendedDeliveryAnnouncementId) &&
                            deliveryToRecipient.optionsRules.unattendedDeliveryAnnouncements
                                .map { it.id }
                                .contains(selectedTimeSlot.options.unattendedDeliveryAnnouncementId)

                    val unattendedDeliveryAnnouncementId = if (isUnattendedDeliveryAnnouncementValid) {
                        selectedTimeSlot.options.unattendedDeliveryAnnouncementId
                    } else {
                        deliveryToRecipient.options.unattendedDeliveryAnnouncementId
                    }

                    // Same membership test, against the attended announcement ids.
                    val isAttendedDeliveryAnnouncementValid =
                        deliveryToRecipient.optionsRules.modifiableFields.contains(ModifiableField.AttendedDeliveryAnnouncementId) &&
                            deliveryToRecipient.optionsRules.attendedDeliveryAnnouncements
                                .map { it.id }
                                .contains(selectedTimeSlot.options.attendedDeliveryAnnouncementId)

                    val attendedDeliveryAnnouncementId = if (isAttendedDeliveryAnnouncementValid) {
                        selectedTimeSlot.options.attendedDeliveryAnnouncementId
                    } else {
                        deliveryToRecipient.options.attendedDeliveryAnnouncementId
                    }

                    // The current flag is kept only if it is modifiable and listed in
                    // proofOfDeliveryRequiredValues.
                    val isProofOfDeliveryRequiredValid =
                        deliveryToRecipient.optionsRules.modifiableFields.contains(ModifiableField.ProofOfDeliveryRequired) &&
                            deliveryToRecipient.optionsRules.proofOfDeliveryRequiredValues
                                .contains(selectedTimeSlot.options.proofOfDeliveryRequired)

                    val proofOfDeliveryRequired = if (isProofOfDeliveryRequiredValid) {
                        selectedTimeSlot.options.proofOfDeliveryRequired
                    } else {
                        deliveryToRecipient.options.proofOfDeliveryRequired
                    }

                    // Options start from the old selection's options, so any option field not set
                    // here keeps the old value. The time slot, rules and every other field come
                    // from the new slot's instruction.
                    deliveryToRecipient.copy(
                        options = selectedTimeSlot.options.copy(
                            accessCode = accessCode,
                            driverInstruction = driverInstruction,
                            proofOfDeliveryRequired = proofOfDeliveryRequired,
                            contactMobile = contactMobile,
                            localityId = unattendedLocalityId,
                            unattendedDeliveryAnnouncementId = unattendedDeliveryAnnouncementId,
                            attendedDeliveryAnnouncementId = attendedDeliveryAnnouncementId,
                        ),
                    )
                }
            flexStateHolder.selectDeliveryInstruction(selectedDeliveryInstruction)
        }
    }

    /**
     * Re-submits the cached selection unchanged.
     */
    fun submitSelection() {
        viewModelScope.launch {
            flexStateHolder.selectDeliveryInstruction(timeSlotFlow.first())
        }
    }

    /**
     * Flips proofOfDeliveryRequired on the cached selection before submitting. Unlike
     * selectTimeSlot, it does not check modifiableFields or proofOfDeliveryRequiredValues.
     */
    fun toggleLukAndSubmitSelection() {
        viewModelScope.launch {
            val timeSlot = timeSlotFlow.first()
            flexStateHolder.selectDeliveryInstruction(
                timeSlot.copy(
                    options = timeSlot.options.copy(proofOfDeliveryRequired = !timeSlot.options.proofOfDeliveryRequired),
                ),
            )
        }
    }
}
