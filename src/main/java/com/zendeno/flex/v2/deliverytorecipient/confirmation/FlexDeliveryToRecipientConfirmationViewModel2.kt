/*
 * Builds the delivery-to-recipient confirmation screen state from FlexStateHolder and turns user
 * actions into edited copies of the selected DeliveryToRecipient instruction. The view state is
 * recomputed whenever the latest selection, the selected instruction or the local bottom-sheet
 * flag emits, and each recomputation combines them with shipment info into an ordered list of
 * rows. Action handlers do not change the instruction in place: each copies its options with some
 * fields changed and passes the copy to the state holder's selectDeliveryInstruction. The only
 * state held here is whether the bottom sheet is shown.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsanor.apputils.common.util.countDistinct
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.deliverytorecipient.confirmation.FlexDeliveryToRecipientListItem
import com.zendeno.flex.deliverytorecipient.confirmation.FlexDeliveryToRecipientViewState
import com.zendeno.flex.deliverytorecipient.confirmation.TermsAndConditionData
import com.zendeno.flex.deliverytorecipient.confirmation.toAccessCode
import com.zendeno.flex.deliverytorecipient.confirmation.toAnnouncement
import com.zendeno.flex.deliverytorecipient.confirmation.toDriverInstruction
import com.zendeno.flex.deliverytorecipient.confirmation.toHeavyItemBubble
import com.zendeno.flex.deliverytorecipient.confirmation.toLocality
import com.zendeno.flex.deliverytorecipient.confirmation.toLuk
import com.zendeno.flex.deliverytorecipient.confirmation.toPhone
import com.zendeno.flex.network.DeliveryInstruction.DeliveryToRecipient
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Hilt supplies the FlexStateHolder, and every read and write of delivery instruction state in
 * this class goes through it.
 */
@HiltViewModel
class FlexDeliveryToRecipientConfirmationViewModel2 @Inject constructor(
    private val stateHolder: FlexStateHolder,
) : ViewModel() {

    /**
     * Emits only DeliveryToRecipient selections and skips other instruction types, so anything
     * waiting on this flow suspends until such an instruction is selected.
     */
    private val recipientSelectionFlow = stateHolder.selectedDeliveryInstructionFlow.filterIsInstance<DeliveryToRecipient>()
    /**
     * Null when the flex object's latest selection is not a DeliveryToRecipient; it is passed to
     * toLuk as latestSelection.
     */
    private val latestRecipientFlow = stateHolder.flexObjectFlow.map { it.latestSelection as? DeliveryToRecipient }
    /**
     * Single flag behind isLocalityPickerShowing; the access code, delivery option, driver
     * instruction and locality click handlers all set it to true, and closing the picker or
     * selecting a locality sets it to false.
     */
    private val bottomSheetVisible = MutableStateFlow(false)

    /**
     * combine emits only after all three sources have emitted at least once, so until a
     * DeliveryToRecipient is selected the screen keeps FlexDeliveryToRecipientViewState.initial;
     * Eagerly starts collecting in viewModelScope at construction without waiting for a
     * subscriber.
     */
    val viewStateFlow: StateFlow<FlexDeliveryToRecipientViewState> = combine(
        latestRecipientFlow,
        recipientSelectionFlow,
        bottomSheetVisible,
    ) { latest, current, bottomSheetVisible ->
        val shipment = stateHolder.getShipmentInfo()
        val flexObject = stateHolder.flexObjectFlow.first()
        // Read when the block runs; a change to this value alone does not produce a new view
        // state.
        val isLoading = stateHolder.isUpdatingDeliveryInstruction

        // Counts distinct time slots across all offered DeliveryToRecipient instructions; the time
        // slot row is enabled only when there is more than one, e.g. two instructions sharing one
        // slot give 1 and a disabled row.
        val timeSlots = (
            flexObject.deliveryInstructions
                .filterIsInstance<DeliveryToRecipient>()
                .map { it.timeSlot }
        ).countDistinct()

        // Swedish postal codes are shown as "123 45"
        val formattedPostalCode = when {
            // Only a non-null five-character code for SE is split, e.g. 41319 becomes "413 19";
            // any other value, null included, passes through unchanged.
            shipment.countryCode == "SE" && shipment.postalCode != null && shipment.postalCode.length == 5 -> {
                "${shipment.postalCode.take(3)} ${shipment.postalCode.takeLast(2)}"
            }
            else -> shipment.postalCode
        }
        // Postal code and city joined with a comma, e.g. "413 19, Göteborg".
        val deliveryAddress = listOf(formattedPostalCode, shipment.city).joinToString(", ")

        // Rows appear in this order, and any helper that returns null drops its row. The toLuk
        // flags come from calling those same helpers, so the LUK row sees the same access code,
        // driver instruction, locality and announcement that the list shows.
        val deliveryListItems = listOfNotNull(
            FlexDeliveryToRecipientListItem.Header(deliveryAddress),
            FlexDeliveryToRecipientListItem.TimeSlot(
                from = current.timeSlot.from,
                to = current.timeSlot.to,
                enabled = timeSlots > 1,
            ),
            current.toAccessCode(),
            current.toDriverInstruction(),
            current.toLuk(
                latestSelection = latest,
                hasMessageToDriver = current.toAccessCode() != null || current.toDriverInstruction() != null,
                hasLocality = current.toLocality()?.visible == true,
                canChangeLocality = current.toLocality()?.modifiable == true,
                hasAnnouncement = current.toAnnouncement() != null,
                termsAndConditionExist = current.termsAndConditions != null,
                isLukPopUpTermsAccepted = current.options.isLukPopUpTermsAccepted,
            ),
            current.toAnnouncement(),
            current.toLocality(),
            current.toHeavyItemBubble(),
            current.termsAndConditions?.let {
                // Built only when the instruction carries terms; it passes through the error flag
                // that onTermsNotAccepted sets and onTermsCheckboxToggled clears.
                FlexDeliveryToRecipientListItem.TermsAndCondition(
                    TermsAndConditionData(
                        link = it,
                        showErrorTermsAndConditionsNotAccepted = current.options.showErrorTermsAndConditionsNotAccepted,
                    )
                )
            },
            current.toPhone(),
        )

        // isTermsAndConditionAccepted mirrors the option flipped by onTermsCheckboxToggled.
        FlexDeliveryToRecipientViewState(
            listItems = deliveryListItems,
            texts = current.texts,
            isUpdatingSelection = isLoading,
            isLocalityPickerShowing = bottomSheetVisible,
            isTermsAndConditionAccepted = current.options.isTermsAndConditionsAccepted,
        )
    }.stateIn(
        viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = FlexDeliveryToRecipientViewState.initial,
    )

    /**
     * Writes the locality id into a copy of the given instruction's options and selects that copy;
     * the caller chooses which instruction is copied.
     */
    private fun applyLocality(
        selectedInstruction: DeliveryToRecipient,
        localityId: String
    ) {
        selectedInstruction.copy(
            options = selectedInstruction.options.copy(
                localityId = localityId
            )
        ).let(stateHolder::selectDeliveryInstruction)
    }

    fun onAccessCodeClicked() {
        // tryEmit on a MutableStateFlow always succeeds, so the ignored result needs no check.
        bottomSheetVisible.tryEmit(true)
    }

    fun onAnnouncementSelected(localityId: String) {
        // The cast throws if the current selection is not a DeliveryToRecipient, so this must only
        // run while one is selected.
        val selectedInstruction = stateHolder.selectedDeliveryInstruction() as DeliveryToRecipient
        // True when proof of delivery is not required; then localityId is stored as the unattended
        // announcement id, otherwise as the attended one.
        val latestSelectionProofOfDelivery = !selectedInstruction.options.proofOfDeliveryRequired
        val updatedSelectedInstruction = selectedInstruction.copy(
            options = selectedInstruction.options.let { options ->
                if (latestSelectionProofOfDelivery) {
                    options.copy(unattendedDeliveryAnnouncementId = localityId)
                } else {
                    options.copy(attendedDeliveryAnnouncementId = localityId)
                }
            }
        )
        stateHolder.selectDeliveryInstruction(updatedSelectedInstruction)
    }

    fun onBottomSheetPickerClosed() {
        bottomSheetVisible.tryEmit(false)
    }

    /**
     * Delivery option, driver instruction and locality clicks all open the same sheet, and the
     * view state does not record which one opened it.
     */
    fun onDeliveryOptionPickerClicked() {
        bottomSheetVisible.tryEmit(true)
    }

    fun onDriverInstructionsClicked() {
        bottomSheetVisible.tryEmit(true)
    }

    fun onLocalityPickerClicked() {
        bottomSheetVisible.tryEmit(true)
    }

    fun onLocalitySelected(localityId: String) {
        // The sheet is closed before the locality is written; the cast below has the same
        // DeliveryToRecipient precondition as onAnnouncementSelected.
        onBottomSheetPickerClosed()
        applyLocality(
            selectedInstruction = stateHolder.selectedDeliveryInstruction() as DeliveryToRecipient,
            localityId = localityId,
        )
    }

    fun onLukToggled() {
        viewModelScope.launch {
            // Suspends until a DeliveryToRecipient is selected, then flips proofOfDeliveryRequired
            // on that snapshot.
            val selectedInstruction = recipientSelectionFlow.first()
            val toggleValue = !selectedInstruction.options.proofOfDeliveryRequired
            // Turning proof of delivery on prefers the stored unattended id; turning it off
            // prefers the attended id.
            val preferredAnnouncementId = when {
                toggleValue -> selectedInstruction.options.unattendedDeliveryAnnouncementId
                else -> selectedInstruction.options.attendedDeliveryAnnouncementId
            }
            // Keep the preferred announcement only where the rules allow it, otherwise the current one
            val announcementId =
                if (preferredAnnouncementId !in selectedInstruction.optionsRules.attendedDeliveryAnnouncements.map { it.id } &&
                    preferredAnnouncementId != null
                ) {
                    // E.g. turning it on with unattended id U1: if U1 is in the attended rules
                    // both fields become U1, otherwise the attended id stays as it was. A null
                    // preferred id fails the null check and clears both fields.
                    selectedInstruction.options.attendedDeliveryAnnouncementId
                } else {
                    preferredAnnouncementId
                }
            // When proof of delivery is turned on, the preferred id is the current unattended id,
            // so this value is unchanged in either branch; when it is turned off, it takes the
            // attended id only if the unattended rules list it.
            val unattendedDeliveryAnnouncementId =
                if (preferredAnnouncementId !in selectedInstruction.optionsRules.unattendedDeliveryAnnouncements.map { it.id } &&
                    preferredAnnouncementId != null
                ) {
                    selectedInstruction.options.unattendedDeliveryAnnouncementId
                } else {
                    preferredAnnouncementId
                }
            // isLukPopUpTermsAccepted stays true once set; otherwise it becomes true exactly when
            // this call turns proof of delivery on.
            selectedInstruction.copy(
                options = selectedInstruction.options.copy(
                    attendedDeliveryAnnouncementId = announcementId,
                    unattendedDeliveryAnnouncementId = unattendedDeliveryAnnouncementId,
                    proofOfDeliveryRequired = toggleValue,
                    isLukPopUpTermsAccepted = if (selectedInstruction.options.isLukPopUpTermsAccepted) true else toggleValue,
                ),
            ).let(stateHolder::selectDeliveryInstruction)
        }
    }

    fun onTermsAccepted() {
        // Accepting the pop-up terms performs the same flip of proofOfDeliveryRequired as the
        // toggle itself.
        onLukToggled()
    }

    fun onTermsCheckboxToggled() {
        viewModelScope.launch {
            val selectedInstruction = recipientSelectionFlow.first()
            // Ticking or unticking always clears the not-accepted error, so the error shows again
            // only after onTermsNotAccepted.
            val toggleValue = !selectedInstruction.options.isTermsAndConditionsAccepted
            selectedInstruction.copy(
                options = selectedInstruction.options.copy(
                    isTermsAndConditionsAccepted = toggleValue,
                    showErrorTermsAndConditionsNotAccepted = false,
                ),
            ).let(stateHolder::selectDeliveryInstruction)
        }
    }

    fun onTermsNotAccepted() {
        viewModelScope.launch {
            val selectedInstruction = recipientSelectionFlow.first()
            // Only raises the error flag and leaves acceptance as it is.
            selectedInstruction.copy(
                options = selectedInstruction.options.copy(
                    showErrorTermsAndConditionsNotAccepted = true,
                )
            ).let(stateHolder::selectDeliveryInstruction)
        }
    }

    fun selectAccessCode(text: String) {
        viewModelScope.launch {
            val selectedInstruction = recipientSelectionFlow.first()
            selectedInstruction.copy(
                options = selectedInstruction.options.copy(
                    accessCode = text.ifEmpty { null }
                )
            ).let(stateHolder::selectDeliveryInstruction)
        }
    }

    fun selectMessageToDriver(text: String) {
        viewModelScope.launch {
            val selectedInstruction = recipientSelectionFlow.first()
            selectedInstruction.copy(
                options = selectedInstruction.options.copy(
                    driverInstruction = text.ifEmpty { null }
                )
            ).let(stateHolder::selectDeliveryInstruction)
        }
    }
}
