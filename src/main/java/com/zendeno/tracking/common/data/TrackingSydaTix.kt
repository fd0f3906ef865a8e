/*
 * Turns plain flags about a shipment's location, direction, tracking status and credentials into
 * decisions on which box actions and texts to show. The three open checks each pair a location
 * flag with the shared canOpenSydaTix rule. getBoxRegisterType picks a BoxRegisterType, which
 * asRegisterAction maps to an action and the two subtitle builders map to localized text. Nothing
 * is stored: every function is a pure check, apart from reading strings from the given Context.
 */
package com.zendeno.tracking.common.data

import android.content.Context

import com.zendeno.TrackingDirection
import com.zendeno.common.translations.R
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.tracking.common.ui.TrackingSubtitle

/**
 * True only when the key status is RequiresAuthentication and no credentials are held; a null or
 * any other status gives false.
 */
fun hasSydaTixCredentialsToSign(sydaTixKeyStatus: SydaTixAccessKeyStatus?, hasSydaTixCredentials: Boolean): Boolean {
    return sydaTixKeyStatus == SydaTixAccessKeyStatus.RequiresAuthentication && !hasSydaTixCredentials
}

// The box can be opened for an incoming shipment that is not considered delivered, when the user has credentials that are not revoked
private fun canOpenSydaTix(
    direction: TrackingDirection,
    hasSydaTixCredentials: Boolean,
    hasRevokedCredentials: Boolean,
    isConsideredDelivered: Boolean
): Boolean {
    return hasSydaTixCredentials &&
            !isConsideredDelivered &&
            !hasRevokedCredentials &&
            direction == TrackingDirection.Incoming
}

/**
 * Only this open check also honors a feature switch, so with isLahiboksiFeatureDisabled true it is
 * false even when canOpenSydaTix allows opening.
 */
fun shouldShowLahiboksiOpen(
    isAtLahiboksi: Boolean,
    direction: TrackingDirection,
    hasRevokedCredentials: Boolean,
    hasSydaTixCredentials: Boolean,
    isLahiboksiFeatureDisabled: Boolean,
    isConsideredDelivered: Boolean
): Boolean {
    return isAtLahiboksi &&
            !isLahiboksiFeatureDisabled &&
            canOpenSydaTix(direction, hasSydaTixCredentials, hasRevokedCredentials, isConsideredDelivered)
}

fun shouldShowNaerboksOpen(
    isAtNaerboks: Boolean,
    direction: TrackingDirection,
    hasRevokedCredentials: Boolean,
    hasSydaTixCredentials: Boolean,
    isConsideredDelivered: Boolean
): Boolean {
    return isAtNaerboks &&
            canOpenSydaTix(direction, hasSydaTixCredentials, hasRevokedCredentials, isConsideredDelivered)
}

fun shouldShowMyBoxOpen(
    isAtMyBox: Boolean,
    direction: TrackingDirection,
    hasRevokedCredentials: Boolean,
    hasSydaTixCredentials: Boolean,
    isConsideredDelivered: Boolean
): Boolean {
    return isAtMyBox &&
            canOpenSydaTix(direction, hasSydaTixCredentials, hasRevokedCredentials, isConsideredDelivered)
}

/**
 * Unlike the open checks, this ignores held credentials and delivery state; it needs credentials
 * still to be signed and either ReadyForPickup or ReadyForPickupRecommended.
 */
fun shouldShowMyBoxIdentificationRequired(
    isAtBox: Boolean,
    trackingStatus: TrackingStatus,
    hasRevokedCredentials: Boolean,
    direction: TrackingDirection,
    hasBoxCredentialsToSign: Boolean,
): Boolean {
    return isAtBox &&
            (trackingStatus == TrackingStatus.ReadyForPickup || trackingStatus == TrackingStatus.ReadyForPickupRecommended) &&
            direction == TrackingDirection.Incoming &&
            hasBoxCredentialsToSign &&
            !hasRevokedCredentials
}

/**
 * The when has no else branch, so a new BoxRegisterType entry fails to compile until it is mapped
 * here.
 */
fun BoxRegisterType.asRegisterAction(): TrackingAction =
    when (this) {
        BoxRegisterType.NumberOrEmail -> TrackingAction.RegisterEmailOrNumber
        BoxRegisterType.PhoneNumber -> TrackingAction.RegisterNumber
        BoxRegisterType.Email -> TrackingAction.RegisterEmail
    }


/**
 * Branches are tried in order and the first match wins, so NumberOrEmail with both isAtMyBox and
 * isAtParcelCabinet true gets the ready-for-pickup text. A type with no fitting location flag
 * throws IllegalStateException through error.
 */
fun BoxRegisterType.getRegisterBoxSubtitle(
    context: Context,
    isAtMyBox: Boolean,
    isAtNaerboks: Boolean,
    isAtLahiboksi: Boolean,
    isAtBigBox: Boolean,
    isAtParcelCabinet: Boolean
): TrackingSubtitle {
    val text = when {
        this == BoxRegisterType.NumberOrEmail && (isAtMyBox || isAtNaerboks || isAtLahiboksi || isAtBigBox) ->
            context.getString(R.string.jalleVan_readyForPickupMissingRegistration_text)
        this == BoxRegisterType.NumberOrEmail && isAtParcelCabinet ->
            context.getString(R.string.jalleVan_pickUpMissingRegistration_text)
        this == BoxRegisterType.PhoneNumber &&
                (isAtMyBox || isAtBigBox || isAtParcelCabinet || isAtLahiboksi || isAtNaerboks) ->
            context.getString(R.string.jalleVan_pickUpMissingRegistrationMobileNumber_text)
        this == BoxRegisterType.Email &&
                (isAtMyBox || isAtBigBox || isAtParcelCabinet || isAtNaerboks || isAtLahiboksi) ->
            context.getString(R.string.jalleVan_pickUpMissingRegistrationEmailAddress_text)
        else -> error("Cannot determine type of box")
    }

    return TrackingSubtitle.PlainText(text)
}

/**
 * Knows only three locations and wraps the text as BoldTags rather than PlainText; PhoneNumber
 * with both isAtMyBox and isAtNaerboks true gets the MyBox text because that branch comes first.
 */
fun BoxRegisterType.getSydaTixLearnMoreSubtitle(
    context: Context,
    isAtMyBox: Boolean,
    isAtNaerboks: Boolean,
    isAtLahiboksi: Boolean
): TrackingSubtitle {
    // Big box and parcel cabinet are not covered here, so a type set only at those locations
    // throws.
    val text = when {
        this == BoxRegisterType.NumberOrEmail && (isAtMyBox || isAtNaerboks || isAtLahiboksi) ->
            context.getString(R.string.jalleVan_readyForPickupMissingRegistration_text)
        this == BoxRegisterType.PhoneNumber && isAtMyBox ->
            context.getString(R.string.jalleVan_pickUpMissingRegistrationMobileNumber_text)
        this == BoxRegisterType.Email && isAtMyBox ->
            context.getString(R.string.jalleVan_pickUpMissingRegistrationEmailAddress_text)
        // At Naerboks and Lahiboksi, single-channel types get location-specific texts, while MyBox
        // reuses the generic missing-registration texts.
        this == BoxRegisterType.PhoneNumber && isAtNaerboks ->
            context.getString(R.string.tracking_naerboks_register_phone_number_subtitle)
        this == BoxRegisterType.Email && isAtNaerboks ->
            context.getString(R.string.tracking_naerboks_register_email_subtitle)
        this == BoxRegisterType.PhoneNumber && isAtLahiboksi ->
            context.getString(R.string.tracking_lahiboksi_register_phone_number_subtitle)
        this == BoxRegisterType.Email && isAtLahiboksi ->
            context.getString(R.string.tracking_lahiboksi_register_email_subtitle)
        else -> error("Cannot determine type of box")
    }

    return TrackingSubtitle.BoldTags(text)
}

fun getMyBoxIdentificationRequiredTitle(
    context: Context
): String {
    return context.getString(R.string.tracking_mybox_identification_required_title)
}

fun getMyBoxIdentificationRequiredSubtitle(
    context: Context
): TrackingSubtitle {
    return TrackingSubtitle.PlainText(context.getString(R.string.jalleVan_bankIdSignatureNeeded_text))
}

/**
 * Returns the phone-number title for every register type, since no type is passed in.
 */
fun getRegisterSydaTixTitle(
    context: Context,
): String {
    return context.getString(R.string.tracking_sydatix_register_phone_number_title)
}

/**
 * Returns null when the shipment is not eligible, or when the consignee has neither a phone number
 * nor an email.
 */
@Suppress("ComplexCondition")
fun getBoxRegisterType(
    isAtNaerboks: Boolean,
    isAtMyBox: Boolean,
    isAtLahiboksi: Boolean,
    isAtBigBox: Boolean,
    isPlacedInRetailJalleVan: Boolean,
    trackingStatus: TrackingStatus,
    direction: TrackingDirection,
    hasSydaTixCredentials: Boolean,
    isLahiboksiFeatureDisabled: Boolean,
    isBigBoxFeatureDisabled: Boolean,
    hasRevokedCredentials: Boolean,
    consigneePhoneNumberExists: Boolean,
    consigneeEmailExists: Boolean,
): BoxRegisterType? {
    val readyForPickup = trackingStatus == TrackingStatus.ReadyForPickup || trackingStatus == TrackingStatus.ReadyForPickupRecommended
    // A feature switch gates only its own location, so a disabled big box still counts as eligible
    // when isAtMyBox is true. Retail placement needs no location flag, while held or revoked
    // credentials block registration outright.
    val isEligibleForRegister =
        (isPlacedInRetailJalleVan || ((isAtBigBox && !isBigBoxFeatureDisabled)) || isAtMyBox || isAtNaerboks ||
                ((isAtLahiboksi && !isLahiboksiFeatureDisabled))) &&
                !hasSydaTixCredentials &&
                !hasRevokedCredentials &&
                readyForPickup && direction == TrackingDirection.Incoming

    // With both contact channels present the result is NumberOrEmail. If eligible with a phone
    // number but no email, the result is PhoneNumber, and an ineligible shipment gives null
    // whatever contacts exist.
    return when {
        isEligibleForRegister && consigneePhoneNumberExists && consigneeEmailExists ->
            BoxRegisterType.NumberOrEmail
        isEligibleForRegister && consigneePhoneNumberExists ->
            BoxRegisterType.PhoneNumber
        isEligibleForRegister && consigneeEmailExists ->
            BoxRegisterType.Email
        else -> null
    }
}
