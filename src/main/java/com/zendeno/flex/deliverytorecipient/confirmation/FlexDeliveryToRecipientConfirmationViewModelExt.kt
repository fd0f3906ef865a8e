/*
 * Turns a DeliveryToRecipient instruction into the optional rows of the confirmation list. Each
 * converter reads the current value from options and reads from optionsRules.modifiableFields
 * whether the value may be changed. A converter returns null when its row would be neither
 * editable nor filled. The announcement and locality converters choose between the attended and
 * unattended rule lists according to options.proofOfDeliveryRequired. toLuk gets flags about the
 * other rows from its caller, so those rows have to be known before it runs.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.ModifiableField

fun DeliveryInstruction.DeliveryToRecipient.toPhone(): FlexDeliveryToRecipientListItem.Phone? {
    val enabled = ModifiableField.ContactMobile in optionsRules.modifiableFields
    // A phone that can't be edited and has a null or blank number is hidden. An editable phone is
    // shown even with no number, and orEmpty turns a null number into an empty one.
    if (!enabled && options.contactMobile.isNullOrBlank()) return null

    return FlexDeliveryToRecipientListItem.Phone(
        number = options.contactMobile.orEmpty(),
        modifiable = enabled
    )
}

fun DeliveryInstruction.DeliveryToRecipient.toAccessCode(): FlexDeliveryToRecipientListItem.AccessCode? {
    val enabled = ModifiableField.AccessCode in optionsRules.modifiableFields
    // This uses the same hide rule as the phone. The click flag is copied from
    // modificationsRequiresLukBeingDeselected.
    if (!enabled && options.accessCode.isNullOrBlank()) return null

    return FlexDeliveryToRecipientListItem.AccessCode(
        value = options.accessCode.orEmpty(),
        modifiable = enabled,
        maxLength = optionsRules.accessCodeMaxLength,
        showMessageToDriverDialogOnClick = modificationsRequiresLukBeingDeselected
    )
}

fun DeliveryInstruction.DeliveryToRecipient.toHeavyItemBubble(): FlexDeliveryToRecipientListItem.HeavyItem? {
    // Only the first heavy item counts. The result is null when the list is empty or that item's
    // text is null.
    return optionsRules.heavyItems
        .firstOrNull()
        ?.text
        ?.let { text -> FlexDeliveryToRecipientListItem.HeavyItem(text) }
}

fun DeliveryInstruction.DeliveryToRecipient.toDriverInstruction(): FlexDeliveryToRecipientListItem.DriverInstruction? {
    val enabled = ModifiableField.DriverInstruction in optionsRules.modifiableFields
    if (!enabled && options.driverInstruction.isNullOrBlank()) return null

    return FlexDeliveryToRecipientListItem.DriverInstruction(
        value = options.driverInstruction.orEmpty(),
        modifiable = enabled,
        maxLength = optionsRules.driverInstructionMaxLength,
        showMessageToDriverDialogOnClick = modificationsRequiresLukBeingDeselected
    )
}

fun DeliveryInstruction.DeliveryToRecipient.toAnnouncement(): FlexDeliveryToRecipientListItem.Announcement? {
    val announcementsExist = when {
        // When proofOfDeliveryRequired is false, the unattended lists are used, and when it is
        // true, the attended lists are used. Returning null on an empty list also keeps the
        // first() calls below from throwing.
        options.proofOfDeliveryRequired.not() -> optionsRules.unattendedDeliveryAnnouncements.isNotEmpty()
        else -> optionsRules.attendedDeliveryAnnouncements.isNotEmpty()
    }
    if (!announcementsExist) return null

    // A single announcement stays read-only even when the field is listed as modifiable, because
    // there must be at least two to choose from.
    val enabled = when {
        options.proofOfDeliveryRequired.not() -> {
            ModifiableField.UnattendedDeliveryAnnouncementId in optionsRules.modifiableFields &&
                    optionsRules.unattendedDeliveryAnnouncements.size > 1
        }
        else -> {
            ModifiableField.AttendedDeliveryAnnouncementId in optionsRules.modifiableFields &&
                    optionsRules.attendedDeliveryAnnouncements.size > 1
        }
    }

    // The text comes from the announcement whose id matches the stored id. If no id matches, for
    // example when the stored id is absent from the list, the first announcement's text is used.
    val text = when {
        options.proofOfDeliveryRequired.not() -> optionsRules.unattendedDeliveryAnnouncements.firstOrNull { announcement ->
            announcement.id == options.unattendedDeliveryAnnouncementId
        }?.text ?: optionsRules.unattendedDeliveryAnnouncements.first().text

        else -> optionsRules.attendedDeliveryAnnouncements.firstOrNull { announcement ->
            announcement.id == options.attendedDeliveryAnnouncementId
        }?.text ?: optionsRules.attendedDeliveryAnnouncements.first().text
    }

    return FlexDeliveryToRecipientListItem.Announcement(
        modifiable = enabled,
        selectedAnnouncement = text
    )
}

fun DeliveryInstruction.DeliveryToRecipient.toLocality(): FlexDeliveryToRecipientListItem.Locality? {
    val hasUnattendedLocalities = optionsRules.unattendedLocalities.isNotEmpty()
    val hasAttendedLocalities = optionsRules.attendedLocalities.isNotEmpty()
    if (!hasUnattendedLocalities && !hasAttendedLocalities) return null

    val isAttendedOptionSelected = options.proofOfDeliveryRequired

    // Add default option
    val defaultUnattendedLocalityText =
        optionsRules.unattendedLocalities.firstOrNull()?.text
    // This takes the attended locality matching options.localityId, otherwise the first attended
    // locality. It is null only when the attended list is empty.
    val defaultAttendedLocalityText =
        optionsRules.attendedLocalities.firstOrNull { locality ->
            locality.id == options.localityId
        }?.text ?: optionsRules.attendedLocalities.firstOrNull()?.text

    // This special locality id is shown as its own text
    val text = when {
        // In the unattended case, this one literal id is shown as the text itself; otherwise the
        // matching unattended locality's text is used. A null from either branch falls back to the
        // first unattended text, and if that is null too the function returns null. For example,
        // with attended selected, no attended localities and one unattended locality, the text is
        // that unattended one.
        options.proofOfDeliveryRequired.not() -> options.localityId.takeIf { it == "********" }
            ?: optionsRules.unattendedLocalities.firstOrNull { locality ->
                locality.id == options.localityId
            }?.text

        else -> defaultAttendedLocalityText
    } ?: defaultUnattendedLocalityText ?: return null

    // The row is hidden only when attended is selected and no attended text exists. Changing it
    // needs an unattended selection, the modifiable field and more than one unattended locality.
    // The divider shows when toHeavyItemBubble would return null.
    return FlexDeliveryToRecipientListItem.Locality(
        visible = isAttendedOptionSelected.not() || defaultAttendedLocalityText != null,
        modifiable = ModifiableField.UnattendedLocalityId in optionsRules.modifiableFields && optionsRules.unattendedLocalities.size > 1 && isAttendedOptionSelected.not(),
        selectedLocality = text,
        showDivider = optionsRules.heavyItems.firstOrNull()?.text == null
    )
}

fun DeliveryInstruction.DeliveryToRecipient.toLuk(
    latestSelection: DeliveryInstruction.DeliveryToRecipient?,
    hasMessageToDriver: Boolean,
    hasLocality: Boolean,
    canChangeLocality: Boolean,
    hasAnnouncement: Boolean,
    termsAndConditionExist: Boolean,
    isLukPopUpTermsAccepted: Boolean
): FlexDeliveryToRecipientListItem.Luk {
    val hasLuk = !options.proofOfDeliveryRequired
    // A null latestSelection counts as not having had it.
    val hadLuk = latestSelection?.options?.proofOfDeliveryRequired == false
    val hasUnattendedValueOption = false in optionsRules.proofOfDeliveryRequiredValues
    val hasAttendedValueOption = true in optionsRules.proofOfDeliveryRequiredValues

    // The other value must be allowed for the selection to be switchable
    val canBeSwitched = (hasUnattendedValueOption && options.proofOfDeliveryRequired) ||
            (hasAttendedValueOption && !options.proofOfDeliveryRequired)

    // The row is editable only when this field is modifiable and the opposite value is allowed.
    val enabled = ModifiableField.ProofOfDeliveryRequired in optionsRules.modifiableFields

    // Terms open on click only when the option is unselected now and was unselected before, no
    // terms exist and the popup terms are not accepted. For example, proofOfDeliveryRequired true,
    // latestSelection null and both flags false give true.
    return FlexDeliveryToRecipientListItem.Luk(
        selected = hasLuk,
        modifiable = enabled && canBeSwitched,
        hasMessageToDriver = hasMessageToDriver,
        hasLocality = hasLocality,
        canChangeLocality = canChangeLocality,
        hasAnnouncement = hasAnnouncement,
        shouldOpenLukTermsOnClick = hasLuk.not() && hadLuk.not() && termsAndConditionExist.not() && isLukPopUpTermsAccepted.not(),
        showLukDialogOnClick = modificationsRequiresLukBeingDeselected,
        texts = texts
    )
}
