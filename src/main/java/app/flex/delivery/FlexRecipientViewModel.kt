/*
 * Builds the recipient-delivery form state from a shared FlexStateHolder and writes user edits
 * back to it. Three inputs are combined into one StateFlow of form rows: the flex object's latest
 * selection, the current DeliveryToRecipient instruction and a local picker flag. Each edit method
 * reads the current instruction, copies it with one options field changed and passes the copy to
 * stateHolder.setInstruction. The state flow is never written directly, so the screen changes only
 * when the holder's flows emit again.
 */
package app.flex.delivery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsanor.apputils.common.util.countDistinct
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction.DeliveryToRecipient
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

class FlexRecipientViewModel(
    private val stateHolder: FlexStateHolder
) : ViewModel() {

    /**
     * Keeps only DeliveryToRecipient instructions, so other instruction types from the holder
     * neither rebuild the form nor reach the edit methods.
     */
    private val recipientInstruction: Flow<DeliveryToRecipient> =
        stateHolder.instructionFlow.filterIsInstance()

    /**
     * Null when the latest selection is another instruction type; passed to toOptions as
     * otherRecipient.
     */
    private val predefinedRecipientFlow: Flow<DeliveryToRecipient?> =
        stateHolder.flexObjectFlow.map { it.latestSelection as? DeliveryToRecipient }

    /**
     * Local UI flag fed into state: setBusy and setLoading set it true, while setIdle and
     * setLocality set it false.
     */
    private val isLocalityPickerShowingFlow = MutableStateFlow(false)

    /**
     * combine emits only after all three flows have emitted once, so state stays EMPTY until a
     * DeliveryToRecipient instruction arrives; Eagerly starts collecting in viewModelScope at
     * construction.
     */
    val state: StateFlow<FlexDeliveryToRecipientViewState> = combine(
        predefinedRecipientFlow,
        recipientInstruction,
        isLocalityPickerShowingFlow
    ) { predefinedRecipient, instruction, isLocalityPickerShowing ->
        val flexShipment = stateHolder.fetchFlexObject()
        // Reread on every emission rather than taken from the combined values.
        val flexObject = stateHolder.flexObjectFlow.first()
        val isAdvancedColoadSelected = stateHolder.hasSameInstruction()

        val selectedInstruction: DeliveryToRecipient = instruction

        // Counts distinct time slots across the object's recipient instructions; the time-slot row
        // is enabled only above 1, so two instructions sharing one slot give 1 and a disabled row.
        val addressItemList = flexObject
            .deliveryInstructions
            .filterIsInstance<DeliveryToRecipient>()
            .map { it.timeSlot }.countDistinct()

        var postalCode = flexShipment.postalCode
        // Swedish postal codes are shown as "NNN NN"
        if (flexShipment.countryCode == "SE" && postalCode != null && postalCode.length == 5) {
            // For example "12345" becomes "123 45"; other lengths and countries keep the raw
            // value.
            postalCode = String.format("%s %s", postalCode.take(3), postalCode.takeLast(2))
        }
        // A null postal code or city is dropped, so with no city the header shows just the postal
        // code without a trailing comma.
        val address = listOfNotNull(postalCode, flexShipment.city).joinToString(", ")

        val accessCode = selectedInstruction.toAccessCode()
        val driverInstruction = selectedInstruction.toDriverInstruction()
        val locality = selectedInstruction.toLocality()
        val announcement = selectedInstruction.toAnnouncement()
        val heavyItem = selectedInstruction.toHeavyItem()

        // listOfNotNull drops every row that came back null, so header and time slot are always
        // present while optional rows such as access code, announcement or terms appear only when
        // their source data exists.
        FlexDeliveryToRecipientViewState(
            listItems = listOfNotNull(
                RecipientFormState.Header(
                    address = address
                ),
                RecipientFormState.TimeSlot(
                    from = selectedInstruction.timeSlot.from,
                    to = selectedInstruction.timeSlot.to,
                    enabled = addressItemList > 1
                ),
                accessCode,
                driverInstruction,
                selectedInstruction.toOptions(
                    otherRecipient = predefinedRecipient,
                    hasMessageToDriver = accessCode != null || driverInstruction != null,
                    hasLocality = locality?.visible == true,
                    canChangeLocality = locality?.modifiable == true,
                    hasAnnouncement = announcement != null,
                    hasDriverMessageChoice = selectedInstruction.termsAndConditions != null,
                    hasLocalityChoice = selectedInstruction.options.isLukPopUpTermsAccepted,
                ),
                announcement,
                locality,
                heavyItem,
                selectedInstruction.termsAndConditions?.let {
                    // Built only when termsAndConditions is non-null; its error flag is the one
                    // refreshAnnouncements sets.
                    RecipientFormState.TermsAndCondition(
                        TermsAndConditionData(
                            it,
                            selectedInstruction.options.showErrorTermsAndConditionsNotAccepted
                        )
                    )
                },
                selectedInstruction.toPhone(),
            ),
            texts = selectedInstruction.texts,
            isUpdatingSelection = isAdvancedColoadSelected,
            isLocalityPickerShowing = isLocalityPickerShowing,
            isTermsAndConditionAccepted = selectedInstruction.options.isTermsAndConditionsAccepted
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FlexDeliveryToRecipientViewState.EMPTY)

    fun setIdle() {
        isLocalityPickerShowingFlow.value = false
    }

    fun setBusy() {
        isLocalityPickerShowingFlow.value = true
    }

    fun setLoading() {
        isLocalityPickerShowingFlow.value = true
    }

    /**
     * Hides the picker first, then writes the chosen id into the selected instruction's
     * localityId.
     */
    fun setLocality(localityId: String) {
        setIdle()

        // The cast throws ClassCastException when the selected instruction is not a
        // DeliveryToRecipient; selectLocality has the same precondition.
        val selectedInstruction = stateHolder.getSelectedInstruction() as DeliveryToRecipient
        applyLocality(selectedInstruction, localityId)
    }

    /**
     * Only options.localityId changes; copy carries every other field over.
     */
    private fun applyLocality(instruction: DeliveryToRecipient, localityId: String) {
        stateHolder.setInstruction(
            instruction.copy(
                options = instruction.options.copy(
                    localityId = localityId
                )
            )
        )
    }

    /**
     * Writes the given id into the attended announcement id when proof of delivery is required,
     * otherwise into the unattended one, leaving the other id as it was.
     */
    fun selectLocality(localityId: String) {
        val transformed = (stateHolder.getSelectedInstruction() as DeliveryToRecipient).let { instruction ->
            val options =
                if (instruction.options.proofOfDeliveryRequired) instruction.options.copy(
                    attendedDeliveryAnnouncementId = localityId
                ) else instruction.options.copy(
                    unattendedDeliveryAnnouncementId = localityId
                )

            instruction.copy(options = options)
        }

        stateHolder.setInstruction(transformed)
    }

    /**
     * Flips proofOfDeliveryRequired and moves the old mode's announcement id into both fields
     * where allowed. Example: proof off, unattended id u1; after the flip proof is on, unattended
     * stays u1, and attended becomes u1 only if u1 is among the attended announcements, else keeps
     * its old value.
     */
    fun refreshAnnouncements() {
        viewModelScope.launch {
            val orig = recipientInstruction.first()
            val orig_options = orig.options

            val proofOfDeliveryLocal = !orig_options.proofOfDeliveryRequired
            // The id of the mode being left: unattended when proof was off, attended when it was
            // on.
            val ids = if (proofOfDeliveryLocal) orig_options.unattendedDeliveryAnnouncementId else orig_options.attendedDeliveryAnnouncementId
            // An id missing from the allowed announcements keeps the previous value
            val validAnnouncementIdIfAny = if (ids !in orig.optionsRules.attendedDeliveryAnnouncements.map { it.id } && ids != null) orig_options.attendedDeliveryAnnouncementId else ids
            // A null id skips both list checks, so switching away from a mode with no id clears
            // both announcement ids.
            val validUnattendAnnouncementIdIfAny = if (ids !in orig.optionsRules.unattendedDeliveryAnnouncements.map { it.id } && ids != null) orig_options.unattendedDeliveryAnnouncementId else ids

            // Set when the pop-up terms were accepted or the new mode requires proof of delivery,
            // cleared otherwise.
            val showErrorAcceptedLogic = orig_options.isLukPopUpTermsAccepted || proofOfDeliveryLocal

            val modifiedInstruction = orig.copy(
                options = orig.options.copy(
                    attendedDeliveryAnnouncementId = validAnnouncementIdIfAny,
                    unattendedDeliveryAnnouncementId = validUnattendAnnouncementIdIfAny,
                    proofOfDeliveryRequired = proofOfDeliveryLocal,
                    showErrorTermsAndConditionsNotAccepted = showErrorAcceptedLogic
                )
            )

            stateHolder.setInstruction(modifiedInstruction)
        }
    }

    /**
     * Delegates to refreshAnnouncements, so each call flips the proof-of-delivery mode.
     */
    fun refresh() {
        refreshAnnouncements()
    }

    /**
     * Inverts isTermsAndConditionsAccepted, which state exposes as isTermsAndConditionAccepted.
     */
    fun toggleOption() {
        viewModelScope.launch {
            val instruction = recipientInstruction.first()
            val instructionOptions = instruction.options
            val state = instructionOptions.isTermsAndConditionsAccepted

            val updatedInstruction = instruction.copy(
                options = instructionOptions.copy(
                    isTermsAndConditionsAccepted = !state
                )
            )

            stateHolder.setInstruction(updatedInstruction)
        }
    }

    /**
     * Sets isLukPopUpTermsAccepted to true and never clears it; the flag feeds hasLocalityChoice
     * and the terms error flag in refreshAnnouncements.
     */
    fun enableOption() {
        viewModelScope.launch {
            val instruction = recipientInstruction.first()
            val instructionOptions = instruction.options

            val updatedInstruction = instruction.copy(
                options = instructionOptions.copy(
                    isLukPopUpTermsAccepted = true
                )
            )

            stateHolder.setInstruction(updatedInstruction)
        }
    }

    /**
     * Stores the text as options.driverInstruction, with an empty string stored as null.
     */
    fun setNote(text: String) {
        viewModelScope.launch {
            val instruction = recipientInstruction.first()

            val updatedInstruction = instruction.copy(
                options = instruction.options.copy(
                    driverInstruction = text.ifEmpty { null }
                )
            )
            stateHolder.setInstruction(updatedInstruction)
        }
    }

    /**
     * Stores the text as options.accessCode, mapping an empty string to null as setNote does.
     */
    fun setComment(text: String) {
        viewModelScope.launch {
            val instruction = recipientInstruction.first()

            val updatedInstruction = instruction.copy(
                options = instruction.options.copy(
                    accessCode = text.ifEmpty { null }
                )
            )
            stateHolder.setInstruction(updatedInstruction)
        }
    }
}
