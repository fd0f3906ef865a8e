/*
 * Extension functions that turn one recipient's delivery instruction into optional form rows,
 * reading the recipient's current options against its optionsRules. Most rows follow one pattern:
 * a row exists when its field key is in modifiableFields or the option already holds a non-blank
 * value, and it is editable only in the first case. Announcement, locality and the Luk row branch
 * on proofOfDeliveryRequired, using the unattended lists when it is false and the attended lists
 * when it is true. The functions share no state, and toOptions takes its row flags from its caller
 * rather than computing them.
 */
package app.flex.delivery

import com.zendeno.flex.network.ModifiableField
import com.zendeno.flex.network.DeliveryInstruction

/**
 * A blank stored code counts as absent. Example: no AccessCode key and a code of "  " gives null,
 * while the key with a null code gives an editable row with an empty value.
 */
internal fun DeliveryInstruction.DeliveryToRecipient.toAccessCode(): RecipientFormState.AccessCode? {
    val containsAccessCodeKey = optionsRules.modifiableFields.contains(ModifiableField.AccessCode)
    return if (containsAccessCodeKey || !options.accessCode.isNullOrBlank()) {
        RecipientFormState.AccessCode(
            value = options.accessCode.orEmpty(),
            modifiable = containsAccessCodeKey,
            maxLength = optionsRules.accessCodeMaxLength,
            showMessageToDriverDialogOnClick = modificationsRequiresLukBeingDeselected,
        )
    } else null
}

internal fun DeliveryInstruction.DeliveryToRecipient.toAnnouncement(): RecipientFormState.Announcement? {
    // Only the list for the current mode is checked, so an empty list for that mode gives null
    // even when the other mode's list has entries.
    val containsAnnouncements = if (!options.proofOfDeliveryRequired) {
        optionsRules.unattendedDeliveryAnnouncements.isNotEmpty()
    } else {
        optionsRules.attendedDeliveryAnnouncements.isNotEmpty()
    }

    return if (containsAnnouncements) {
        // The pair is (modifiable, text). Modifiable needs the field key and more than one
        // announcement to choose from, so a single-entry list is never editable. The text is the
        // entry whose id matches the stored id, or else the first entry; first() cannot throw
        // because the list was checked non-empty above.
        val (isModifiable, announcements) = if (!options.proofOfDeliveryRequired) {
            (optionsRules.modifiableFields.contains(
                ModifiableField.UnattendedDeliveryAnnouncementId,
            ) && optionsRules.unattendedDeliveryAnnouncements.size > 1) to
                (optionsRules.unattendedDeliveryAnnouncements
                    .firstOrNull { announcement -> options.unattendedDeliveryAnnouncementId == announcement.id }
                    ?.text
                    ?: optionsRules.unattendedDeliveryAnnouncements.first().text)
        } else {
            (optionsRules.modifiableFields.contains(
                ModifiableField.AttendedDeliveryAnnouncementId,
            ) && optionsRules.attendedDeliveryAnnouncements.size > 1) to
                (optionsRules.attendedDeliveryAnnouncements
                    .firstOrNull { announcement -> options.attendedDeliveryAnnouncementId == announcement.id }
                    ?.text
                    ?: optionsRules.attendedDeliveryAnnouncements.first().text)
        }

        RecipientFormState.Announcement(
            modifiable = isModifiable,
            selectedAnnouncement = announcements,
        )
    } else null
}

/**
 * This follows the same rule as toAccessCode: the key or a non-blank stored instruction yields a
 * row, and only the key makes it editable.
 */
internal fun DeliveryInstruction.DeliveryToRecipient.toDriverInstruction(): RecipientFormState.DriverInstruction? {
    val containsDriverInstructionKey = optionsRules.modifiableFields.contains(ModifiableField.DriverInstruction)
    return if (containsDriverInstructionKey || !options.driverInstruction.isNullOrBlank()) {
        RecipientFormState.DriverInstruction(
            value = options.driverInstruction.orEmpty(),
            modifiable = containsDriverInstructionKey,
            maxLength = optionsRules.driverInstructionMaxLength,
            showMessageToDriverDialogOnClick = modificationsRequiresLukBeingDeselected,
        )
    } else null
}

internal fun DeliveryInstruction.DeliveryToRecipient.toHeavyItem(): RecipientFormState.HeavyItem? {
    // Only the first heavy item is read; an empty list or a null text gives null.
    return optionsRules.heavyItems.firstOrNull()
        ?.text
        ?.let { text -> RecipientFormState.HeavyItem(text) }
}

internal fun DeliveryInstruction.DeliveryToRecipient.toLocality(): RecipientFormState.Locality? {
    val unattendedLocality = optionsRules.unattendedLocalities
    val attendedLocality = optionsRules.attendedLocalities

    // Passing this check does not guarantee a row, because the selected text can still resolve to
    // null below.
    return if (unattendedLocality.isNotEmpty() || attendedLocality.isNotEmpty()) {
        val defaultLocality = unattendedLocality.firstOrNull()?.text
        // The attended entry whose id matches localityId, or else the first attended entry.
        val currentOption = attendedLocality
            .firstOrNull { locality -> locality.id == options.localityId }
            ?.text
            ?: attendedLocality.firstOrNull()?.text

        // The divider is shown only when the first heavy item has no text.
        val heavyItemTextMissing = optionsRules.heavyItems.firstOrNull()?.text == null

        // A locality id equal to this placeholder is used as the selected locality as is.
        val filler = "********"
            .takeIf { options.localityId == it }

        // In unattended mode there is no first-entry fallback here; defaultLocality fills that gap
        // when building the row.
        val selectedLocality = if (!options.proofOfDeliveryRequired) {
            filler ?: unattendedLocality.firstOrNull { it.id == options.localityId }?.text
        } else {
            currentOption
        }
        // If both the selected text and the first unattended text are null, the elvis return exits
        // the whole function with null. Example: proof required, attended list empty, unattended
        // [A, B] gives selectedLocality A's text with visible false.
        RecipientFormState.Locality(
            visible = !options.proofOfDeliveryRequired || currentOption != null,
            modifiable = ModifiableField.UnattendedLocalityId in optionsRules
                .modifiableFields && !options.proofOfDeliveryRequired &&
                unattendedLocality.size > 1,
            selectedLocality = selectedLocality ?: defaultLocality ?: return null,
            showDivider = heavyItemTextMissing,
        )
    } else null
}

/**
 * Builds the Luk row; the has* and canChange* arguments are passed through unchanged.
 */
internal fun DeliveryInstruction.DeliveryToRecipient.toOptions(
    otherRecipient: DeliveryInstruction.DeliveryToRecipient?,
    hasMessageToDriver: Boolean,
    hasLocality: Boolean,
    canChangeLocality: Boolean,
    hasAnnouncement: Boolean,
    hasDriverMessageChoice: Boolean,
    hasLocalityChoice: Boolean,
): RecipientFormState.Luk {
    // A null other recipient, or one whose proofOfDeliveryRequired is true, gives false.
    val otherOptionsUcAndReq = otherRecipient?.options?.proofOfDeliveryRequired == false
    // True when the rules allow the value opposite to the current one. Example: current true with
    // allowed values [true] gives false, so the row cannot be toggled.
    val optionsChangedBetweenUcAndReq =
        ((optionsRules.proofOfDeliveryRequiredValues.contains(false) && options.proofOfDeliveryRequired) ||
            (optionsRules.proofOfDeliveryRequiredValues.contains(true) && !options.proofOfDeliveryRequired))
    val isModifiable = optionsRules.modifiableFields.contains(
        ModifiableField.ProofOfDeliveryRequired,
    ) &&
        optionsChangedBetweenUcAndReq
    // Opening the terms on click requires proof of delivery, the other recipient not in the false
    // state, and neither a driver-message nor a locality choice.
    val isShouldOpenLukTermsOnClick = options.proofOfDeliveryRequired &&
        !otherOptionsUcAndReq &&
        !hasDriverMessageChoice &&
        !hasLocalityChoice
    // selected is the inverse of proofOfDeliveryRequired.
    return RecipientFormState.Luk(
        selected = !options.proofOfDeliveryRequired,
        modifiable = isModifiable,
        hasMessageToDriver = hasMessageToDriver,
        hasLocality = hasLocality,
        canChangeLocality = canChangeLocality,
        hasAnnouncement = hasAnnouncement,
        shouldOpenLukTermsOnClick = isShouldOpenLukTermsOnClick,
        showLukDialogOnClick = modificationsRequiresLukBeingDeselected,
        texts = texts,
    )
}

internal fun DeliveryInstruction.DeliveryToRecipient.toPhone(): RecipientFormState.Phone? {
    val containsContactMobile = optionsRules.modifiableFields.contains(
        ModifiableField.ContactMobile,
    )

    // A blank number without the ContactMobile key gives no row.
    return if (containsContactMobile || !options.contactMobile.isNullOrBlank()) {
        RecipientFormState.Phone(
            number = options.contactMobile.orEmpty(),
            modifiable = containsContactMobile,
        )
    } else {
        null
    }
}
