/*
 * Builds the recipient-delivery confirmation screen state from the shared state holder and turns
 * user actions into edited copies of the selected DeliveryToRecipient instruction. The view state
 * combines three inputs: the latest selection, the selected recipient instruction and a local
 * picker-open flag. On each emission it also reads shipment info and the current flex object to
 * build an ordered list of screen items. Each action method takes the selected instruction, copies
 * its options with some fields changed, and passes the copy to selectDeliveryInstruction. Some
 * actions read the selection by collecting the filtered flow in a coroutine; others read it
 * synchronously by casting selectedDeliveryInstruction().
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsanor.apputils.common.util.countDistinct
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction.DeliveryToRecipient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
public class FlexDeliveryToRecipientConfirmationViewModel @Inject constructor(
    private val flexStateHolder: FlexStateHolder,
) : ViewModel() {

    /**
     * Drops every selected instruction that is not a DeliveryToRecipient, so calling first() on
     * this flow suspends until such a selection exists.
     */
    private val filteredRecipientFlow: Flow<DeliveryToRecipient> =
        flexStateHolder.selectedDeliveryInstructionFlow
            .filterIsInstance<DeliveryToRecipient>()

    /**
     * Unlike the filtered flow, this emits null when latestSelection is another type, so the
     * combine below keeps receiving values.
     */
    private val recipientFlow: Flow<DeliveryToRecipient?> = flexStateHolder.flexObjectFlow
        .map { it.latestSelection as? DeliveryToRecipient }

    /**
     * One flag serves both pickers: the locality and delivery-option click handlers each set it to
     * true.
     */
    private val pickerOpen: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * combine emits nothing until all three inputs have emitted once, so the state stays at
     * initial until then; Eagerly starts collecting as soon as the view model is created.
     */
    public val viewStateFlow: StateFlow<FlexDeliveryToRecipientViewState> = combine(
        recipientFlow,
        filteredRecipientFlow,
        pickerOpen
    ) { latestRecipient, selectedRecipient, pickerOpen ->

        val shipmentInfo = flexStateHolder.getShipmentInfo()
        // Takes a one-off snapshot of the flex object rather than using a combined input, so
        // changes to it alone do not trigger a rebuild.
        val flexObject = flexStateHolder.flexObjectFlow.first()
        // Read at build time and not observed, so a change to this flag shows only on the next
        // emission.
        val isLoading = flexStateHolder.isUpdatingDeliveryInstruction

        val recipients = flexObject.deliveryInstructions.filterIsInstance<DeliveryToRecipient>()
        // Time slots from every recipient instruction, not just the selected one, decide whether
        // the slot can be changed.
        val timeSlots = recipients.map { it.timeSlot }
        val distinctTimeSlots = (timeSlots).countDistinct()

        val postalCode = shipmentInfo
            .postalCode
            ?.let { postalCode ->
                if (shipmentInfo.countryCode == "SE" && postalCode.length == 5) {
                    "%s %s".format(postalCode.take(3), postalCode.takeLast(2))
                } else {
                    postalCode
                }
            }

        // Postal code and city are joined with ", " to form the header text.
        val header = listOf(postalCode, shipmentInfo.city).joinToString(", ").let(FlexDeliveryToRecipientListItem::Header)
        val accessCodeItem = selectedRecipient.toAccessCode()
        val messageToDriverItem = selectedRecipient.toDriverInstruction()
        val announcementPickerItem = selectedRecipient.toLocality()
        val deliveryOptionPickerItem = selectedRecipient.toAnnouncement()
        val heavyItemBubbleItem = selectedRecipient.toHeavyItemBubble()
        // The locality item's visible and modifiable flags and the presence of the announcement
        // item shape this item, and a message to the driver counts as present if either the
        // access-code item or the driver-instruction item exists.
        val deliveryOptionItem = selectedRecipient.toLuk(
            latestSelection = latestRecipient,
            hasMessageToDriver = accessCodeItem != null || messageToDriverItem != null,
            hasLocality = announcementPickerItem?.visible ?: false,
            canChangeLocality = announcementPickerItem?.modifiable ?: false,
            hasAnnouncement = deliveryOptionPickerItem != null,
            termsAndConditionExist = selectedRecipient.termsAndConditions != null,
            isLukPopUpTermsAccepted = selectedRecipient.options.isLukPopUpTermsAccepted
        )
        // For example, recipient slots A, A and B give a distinct count of 2, so the picker is
        // enabled; a single shared slot disables it.
        val timeSlotItem = FlexDeliveryToRecipientListItem.TimeSlot(
            from = selectedRecipient.timeSlot.from,
            to = selectedRecipient.timeSlot.to,
            enabled = (distinctTimeSlots > 1)
        )
        // A terms item exists only when the instruction has terms, and it carries the not-accepted
        // error flag.
        val termsAndConditionsItem = selectedRecipient.termsAndConditions
            ?.let { TermsAndConditionData(it, selectedRecipient.options.showErrorTermsAndConditionsNotAccepted) }
            ?.let(FlexDeliveryToRecipientListItem::TermsAndCondition)
        val phoneItem = selectedRecipient.toPhone()

        // listOfNotNull skips the optional items that are absent, while the header and time slot
        // are always present; this order is the order shown on screen.
        val listItems = listOfNotNull(
            header,
            timeSlotItem,
            accessCodeItem,
            messageToDriverItem,
            deliveryOptionItem,
            deliveryOptionPickerItem,
            announcementPickerItem,
            heavyItemBubbleItem,
            termsAndConditionsItem,
            phoneItem
        )

             FlexDeliveryToRecipientViewState(
            listItems = listItems,
            texts = selectedRecipient.texts,
            isUpdatingSelection = isLoading,
            isLocalityPickerShowing = pickerOpen,
            isTermsAndConditionAccepted = selectedRecipient.options.isTermsAndConditionsAccepted
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        FlexDeliveryToRecipientViewState.initial
    )

    /**
     * Changes only the locality id and keeps every other option.
     */
    private fun selectLocality(selectedInstruction: DeliveryToRecipient, localityId: String) {
        flexStateHolder.selectDeliveryInstruction(selectedInstruction.copy(options = selectedInstruction.options.copy(localityId = localityId)))
    }

    public fun onTermsAccepted() {
        // Accepting the terms performs the same proof-of-delivery toggle as the switch itself.
        onLukToggled()
    }

    public fun onTermsNotAccepted() {
        // Sets the error flag that onTermsCheckboxToggled clears again.
        viewModelScope.launch {
            val selectedInstruction = filteredRecipientFlow.first()
            flexStateHolder
                .selectDeliveryInstruction(
                    selectedInstruction.copy(
                        options = selectedInstruction.options
                            .copy(
                                showErrorTermsAndConditionsNotAccepted = true,
                            )
                    )
                )
        }
    }

    public fun onAnnouncementSelected(localityId: String) {
        // Assumes the current selection is a DeliveryToRecipient; the cast fails for any other
        // type.
        val selectedInstruction = flexStateHolder.selectedDeliveryInstruction() as DeliveryToRecipient
        flexStateHolder.selectDeliveryInstruction(
            selectedInstruction.copy(
                options = if (selectedInstruction.options.proofOfDeliveryRequired) {
                    selectedInstruction.options.copy(attendedDeliveryAnnouncementId = localityId)
                } else {
                    selectedInstruction.options.copy(unattendedDeliveryAnnouncementId = localityId)
                }
            )
        )
    }

    public fun onBottomSheetPickerClosed() {
        // tryEmit on a MutableStateFlow always succeeds, so no coroutine is needed here.
        pickerOpen.tryEmit(false)
    }

    public fun onDeliveryOptionPickerClicked() {
        pickerOpen.tryEmit(true)
    }

    public fun onLocalityPickerClicked() {
        pickerOpen.tryEmit(true)
    }

    public fun onLocalitySelected(localityId: String) {
        // The picker closes before the selection is updated.
        onBottomSheetPickerClosed()
        val selectedInstruction = flexStateHolder.selectedDeliveryInstruction() as DeliveryToRecipient
        selectLocality(selectedInstruction, localityId)
    }

    public fun onLukToggled() {
        viewModelScope.launch {
            val selectedInstruction = filteredRecipientFlow.first()

            // This is the flipped value, and it is stored below as the new
            // proofOfDeliveryRequired.
            val luk = !selectedInstruction.options.proofOfDeliveryRequired
            // Starts from the id stored for the mode being left. Switching from unattended to
            // attended, for example, starts from the unattended id.
            val announcementId = if (luk) {
                selectedInstruction.options.unattendedDeliveryAnnouncementId
            } else {
                selectedInstruction.options.attendedDeliveryAnnouncementId
            }

            // Fall back to the stored id when the current one is not among the allowed announcements
            val attendedIds = selectedInstruction.optionsRules.attendedDeliveryAnnouncements.map { it.id }
            val attendedDeliveryAnnouncementId = when {
                // A non-null id missing from the attended list leaves the stored attended id
                // unchanged, while a listed id or null replaces it. For example, an id "u1" that
                // is not in the attended ids keeps the old attended id.
                announcementId.takeUnless { it in attendedIds } != null -> selectedInstruction.options.attendedDeliveryAnnouncementId
                else -> announcementId
            }

            val unattendedIds = selectedInstruction.optionsRules.unattendedDeliveryAnnouncements.map { it.id }
            val unattendedDeliveryAnnouncementId = when {
                // The same rule is applied against the unattended list, so both fields can change
                // in a single toggle.
                announcementId.takeUnless { it in unattendedIds } != null -> selectedInstruction.options.unattendedDeliveryAnnouncementId
                else -> announcementId
            }

            flexStateHolder.selectDeliveryInstruction(
                selectedInstruction.copy(
                    options = selectedInstruction.options.copy(
                        attendedDeliveryAnnouncementId = attendedDeliveryAnnouncementId,
                        unattendedDeliveryAnnouncementId = unattendedDeliveryAnnouncementId,
                        proofOfDeliveryRequired = luk,
                        isLukPopUpTermsAccepted = if (selectedInstruction.options.isLukPopUpTermsAccepted) true else luk
                    )
                )
            )
        }
    }

    public fun onTermsCheckboxToggled() {
        viewModelScope.launch {
            val selectedInstruction = filteredRecipientFlow.first()
            flexStateHolder
                .selectDeliveryInstruction(
                    selectedInstruction.copy(
                        options = selectedInstruction.options
                            .copy(
                                isTermsAndConditionsAccepted = selectedInstruction.options.isTermsAndConditionsAccepted.not(),
                                showErrorTermsAndConditionsNotAccepted = false
                            )
                    )
                )
        }
    }

    public fun selectAccessCode(text: String) {
        viewModelScope.launch {
            val selectedInstruction = filteredRecipientFlow.first()
            flexStateHolder.selectDeliveryInstruction(
                selectedInstruction.copy(
                    options = selectedInstruction.options.copy(accessCode = text.ifEmpty { null }),
                )
            )
        }
    }

    public fun selectMessageToDriver(text: String) {
        viewModelScope.launch {
            val selectedInstruction = filteredRecipientFlow.first()
            flexStateHolder.selectDeliveryInstruction(
                selectedInstruction.copy(
                    options = selectedInstruction.options.copy(driverInstruction = text.ifEmpty { null }),
                )
            )
        }
    }
}
