/*
 * Builds the time-slot screen state from the shared holder and writes the user's slot choices back
 * to it. The instruction stream is narrowed to recipient deliveries and replayed, and combining it
 * with the flex object yields grouped days with the recipient's current slot marked. Each action
 * launches in the view model scope, snapshots the latest values with first(), and ends in a single
 * setInstruction call.
 */
package app.platform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.DeliveryInstruction.DeliveryToRecipient
import app.errors.DeliveryInstructionKey.AccessCode
import app.errors.DeliveryInstructionKey.AttendedDeliveryAnnouncementId
import app.errors.DeliveryInstructionKey.ContactMobile
import app.errors.DeliveryInstructionKey.DriverInstruction
import app.errors.DeliveryInstructionKey.ProofOfDeliveryRequired
import app.errors.DeliveryInstructionKey.UnattendedDeliveryAnnouncementId
import app.errors.DeliveryInstructionKey.UnattendedLocalityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import flex.ui.TimeSlotSelectionGroupData

internal class TimeSlotSelectionViewModel(
    flexStateHolder: FlexStateHolder
) : ViewModel() {

    /**
     * Kept as a property because the constructor parameter is otherwise only visible during
     * initialization; every action writes through it.
     */
    private val stateHolder: FlexStateHolder = flexStateHolder

    /**
     * Started eagerly with a replay of one, so first() in the actions returns the latest recipient
     * delivery at once; until one arrives, those calls suspend.
     */
    private val recipients = flexStateHolder.instructionFlow.deliveryRecipientFlow
        .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    /**
     * Slots are grouped by the key z() returns for each slot's start, and groupBy keeps first-seen
     * order. Example: two slots whose starts give the same key form one Day, and only a slot equal
     * to the recipient's timeSlot is marked selected.
     */
    val uiState = combine(flexStateHolder.flexObjectFlow, recipients) { flexObject, recipient ->
        val items = flexObject.deliveryInstructions.asSequence()
            .filterIsInstance<DeliveryToRecipient>()
            .map { it.timeSlot }
            .groupBy { it.from.z() }
            .map { (_, timeSlots) ->
                TimeSlotSelectionGroupData(
                    date = timeSlots.first().from.N(),
                    items = timeSlots.map { timeSlot ->
                        TimeSlotSelectionGroupData.TimeSlot(
                            isSelected = timeSlot == recipient.timeSlot,
                            from = timeSlot.from,
                            to = timeSlot.to,
                        )
                    }
                ).let { TimeSlotViewState.Day(it) }
            }

        // combine emits only after both sources have produced a value, so until then the default
        // state with no items is shown; previousScreenIsConfirmation is true for any other
        // selection type.
        TimeSlotViewState(
            previousScreenIsConfirmation = flexObject.latestSelection !is DeliveryToRecipient,
            hasRecipientDelivery = recipient.isDeliveryOptionsAvailable,
            items = items
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = TimeSlotViewState()
    )


    fun selectTimeSlot(timeSlot: TimeSlotSelectionGroupData.TimeSlot) {
        viewModelScope.launch {
            val flexObject = stateHolder.flexObjectFlow.first()
            val recipient = recipients.first()

            // Matches on start and end, not on equality of the whole slot; the first match wins,
            // and if none matches, first throws NoSuchElementException and nothing is set.
            val selectedDelivery = flexObject.deliveryInstructions
                .filterIsInstance<DeliveryToRecipient>()
                .first { it.timeSlot.from == timeSlot.from && it.timeSlot.to == timeSlot.to }

            // Current options are carried over where the selected slot's rules allow them,
            // otherwise the selected slot's own option is used.
            val accessCode = recipient.options.accessCode.let {
                // A null code counts as length 0 but stays null. Example: with a limit of 4, a
                // five-character code falls back to the slot's own code, while a four-character
                // one is kept if editable.
                if (it.orEmpty().length > selectedDelivery.optionsRules.accessCodeMaxLength ||
                    AccessCode !in selectedDelivery.optionsRules.editableKeys
                ) selectedDelivery.options.accessCode else it
            }

            val driverInstruction = recipient.options.driverInstruction.let {
                if (it.orEmpty().length > selectedDelivery.optionsRules.driverInstructionMaxLength ||
                    DriverInstruction !in selectedDelivery.optionsRules.editableKeys
                ) selectedDelivery.options.driverInstruction else it
            }

            // Unlike the two text fields, no length limit is checked.
            val contactMobile = recipient.options.contactMobile.let {
                if (ContactMobile !in selectedDelivery.optionsRules.editableKeys) selectedDelivery.options.contactMobile else it
            }

            // Kept only if editable and one of the slot's locality ids; a null current value also
            // falls through the elvis to the slot's default.
            val localityId = recipient.options.localityId
                .takeIf { UnattendedLocalityId in selectedDelivery.optionsRules.editableKeys }
                ?.takeIf { it in selectedDelivery.optionsRules.localities.map { category -> category.id } }
                ?: selectedDelivery.options.localityId

            // Same editable-and-listed check as the locality, against the slot's announcement ids;
            // the attended one below works the same way.
            val unattendedDeliveryAnnouncementId = recipient.options.unattendedDeliveryAnnouncementId
                .takeIf { UnattendedDeliveryAnnouncementId in selectedDelivery.optionsRules.editableKeys }
                ?.takeIf { it in selectedDelivery.optionsRules.unattendedDeliveryAnnouncements.map { announcement -> announcement.id }}
                ?: selectedDelivery.options.unattendedDeliveryAnnouncementId

            val attendedDeliveryAnnouncementId = recipient.options.attendedDeliveryAnnouncementId
                .takeIf { AttendedDeliveryAnnouncementId in selectedDelivery.optionsRules.editableKeys }
                ?.takeIf { it in selectedDelivery.optionsRules.attendedDeliveryAnnouncements.map { announcement -> announcement.id }}
                ?: selectedDelivery.options.attendedDeliveryAnnouncementId

            // Kept only if editable and among the slot's allowed proof-of-delivery options.
            val proofOfDeliveryRequired = recipient.options.proofOfDeliveryRequired
                .takeIf { ProofOfDeliveryRequired in selectedDelivery.optionsRules.editableKeys }
                ?.takeIf { it in selectedDelivery.optionsRules.proofOfDeliveryOptions }
                ?: selectedDelivery.options.proofOfDeliveryRequired

            // Slot and rules come from selectedDelivery, but the options start from the
            // recipient's, so any option field not listed here carries over unchanged.
            stateHolder.setInstruction(
                selectedDelivery.copy(
                    options = recipient.options.copy(
                        accessCode = accessCode,
                        proofOfDeliveryRequired = proofOfDeliveryRequired,
                        contactMobile = contactMobile,
                        driverInstruction = driverInstruction,
                        localityId = localityId,
                        attendedDeliveryAnnouncementId = attendedDeliveryAnnouncementId,
                        unattendedDeliveryAnnouncementId = unattendedDeliveryAnnouncementId
                    )
                )
            )
        }
    }

    /**
     * Writes the latest recipient delivery back unchanged and suspends until one has been emitted.
     */
    fun submitSelection() {
        viewModelScope.launch {
            stateHolder.setInstruction(
                recipients.first()
            )
        }
    }

    /**
     * Inverts proofOfDeliveryRequired on the latest recipient delivery and writes it back, leaving
     * the other fields as they are.
     */
    fun clearSelection() {
        viewModelScope.launch {
            val recipient = recipients.first()

            stateHolder.setInstruction(
                recipient.copy(
                    options = recipient.options.copy(
                        proofOfDeliveryRequired = !recipient.options.proofOfDeliveryRequired
                    )
                )
            )
        }
    }

    // Passes on only the instructions that are deliveries to the recipient.
    private class DeliveryRecipientFlow(
        private val upstream: Flow<DeliveryInstruction>
    ) : Flow<DeliveryToRecipient> {

        /**
         * Each collect starts a fresh upstream collection in the caller's coroutine, which runs
         * until the upstream completes.
         */
        override suspend fun collect(collector: FlowCollector<DeliveryToRecipient>) {
            upstream.collect(DeliveryRecipientCollector(collector))
        }

        private class DeliveryRecipientCollector(
            private val downstream: FlowCollector<DeliveryToRecipient>
        ) : FlowCollector<DeliveryInstruction> {
            override suspend fun emit(value: DeliveryInstruction) {
                if (value is DeliveryToRecipient) downstream.emit(value)
            }
        }
    }

    /**
     * Builds a new wrapper on each access and is used only to narrow the instruction flow at
     * construction.
     */
    private val Flow<DeliveryInstruction>.deliveryRecipientFlow get() = DeliveryRecipientFlow(this)
}
