/*
 * Turns box pickup registration inputs into a registration type, register actions, subtitle texts
 * and boolean gates for the tracking screen. resolveBoxRegistration chooses a BoxRegistrationType
 * from the shipment and requirement flags. That type then drives toRegisterAction,
 * getMissingRegistrationText and getBoxSubtitle, and the last two throw when no branch fits. The
 * collect, Sydatix and pending checks all share one eligibility rule: already registered, not
 * expired, not claimed and incoming.
 */
package app.tracking3

import android.content.Context
import app.delivery2.AuthorizationState
import app.di.Direction
import app.layout.HighlightedText
import app.resources2.StringIds

fun BoxRegistrationType.toRegisterAction(): TrackingAction = when (this) {
    BoxRegistrationType.PhoneNumber -> TrackingAction.RegisterNumber
    BoxRegistrationType.Email -> TrackingAction.RegisterEmail
    BoxRegistrationType.NumberOrEmail -> TrackingAction.RegisterEmailOrNumber
}

fun resolveBoxRegistration(
    mandatoryPhoneRegistered: Boolean,
    readyForPickupRegistered: Boolean,
    isShipmentExpired: Boolean,
    isPickUpAvailable: Boolean,
    isPickUpClaimed: Boolean,
    trackingStatus: TrackingStatus,
    direction: Direction,
    pickUpBlocked: Boolean,
    expiredBoxRegistered: Boolean,
    pickUpRegistered: Boolean,
    authenticationRequired: Boolean,
    phoneNumberRequired: Boolean,
    emailRequired: Boolean
): BoxRegistrationType? {
    // Any one of these pickup conditions is enough. For example, an available pickup counts only
    // while it is not yet registered, and an expired shipment counts only while its box is not
    // registered.
    val pickUpRegisterAvailable = isPickUpClaimed || (isPickUpAvailable && !pickUpRegistered) ||
        readyForPickupRegistered || mandatoryPhoneRegistered || (isShipmentExpired && !expiredBoxRegistered)
    // Registration is offered only for incoming, unblocked shipments that need no authentication
    // and are in one of the two ready-for-pickup statuses.
    val readyForPickupRegisterAvailable = !pickUpBlocked && !authenticationRequired &&
        (trackingStatus == TrackingStatus.ReadyForPickup || trackingStatus == TrackingStatus.ReadyForPickupRecommended) &&
        direction == Direction.Incoming

    // The order matters. Requiring both phone and email must be tested first, or the phone branch
    // would take that case. With both gates true, phone false and email true, the result is Email,
    // and with neither required it is null.
    return when {
        pickUpRegisterAvailable && readyForPickupRegisterAvailable && phoneNumberRequired && emailRequired -> BoxRegistrationType.NumberOrEmail
        pickUpRegisterAvailable && readyForPickupRegisterAvailable && phoneNumberRequired -> BoxRegistrationType.PhoneNumber
        pickUpRegisterAvailable && readyForPickupRegisterAvailable && emailRequired -> BoxRegistrationType.Email
        else -> null
    }
}

fun BoxRegistrationType.getMissingRegistrationText(
    context: Context,
    phoneNumberRequired: Boolean,
    emailRequired: Boolean,
    authenticationRequired: Boolean,
    idRequired: Boolean,
    pickupRegistrationMissing: Boolean
): HighlightedText = HighlightedText.PlainSubtitle(
    when {
        // NumberOrEmail with any requirement flag set gets the ready-for-pickup text before the
        // pickup-missing branch is tried. pickupRegistrationMissing alone gives the pickup text.
        this == BoxRegistrationType.NumberOrEmail &&
            (phoneNumberRequired || emailRequired || authenticationRequired || idRequired) ->
            context.getString(StringIds.jalleVan_readyForPickupMissingRegistration_text)

        this == BoxRegistrationType.NumberOrEmail && pickupRegistrationMissing ->
            context.getString(StringIds.jalleVan_pickUpMissingRegistration_text)

        this == BoxRegistrationType.PhoneNumber &&
            (phoneNumberRequired || idRequired || pickupRegistrationMissing || authenticationRequired || emailRequired) ->
            context.getString(StringIds.jalleVan_pickUpMissingRegistrationMobileNumber_text)

        this == BoxRegistrationType.Email &&
            (phoneNumberRequired || idRequired || pickupRegistrationMissing || emailRequired || authenticationRequired) ->
            context.getString(StringIds.jalleVan_pickUpMissingRegistrationEmailAddress_text)

        else -> throw IllegalStateException("Cannot determine type of box")
    }
)

fun getRegisterPhoneNumberTitle(context: Context): String =
    context.getString(StringIds.tracking_sydatix_register_phone_number_title)

fun getIdentificationRequiredTitle(context: Context): String =
    context.getString(StringIds.tracking_mybox_identification_required_title)

fun getBankIdSignatureText(context: Context): HighlightedText = HighlightedText.PlainSubtitle(
    context.getString(StringIds.jalleVan_bankIdSignatureNeeded_text)
)

fun BoxRegistrationType.getBoxSubtitle(
    context: Context,
    missingRegistrationRequirement: Boolean,
    naerboks: Boolean,
    lahiboksi: Boolean
): HighlightedText = HighlightedText.HtmlSubtitle(
    when {
        // For NumberOrEmail, any of the three flags selects the same text. For phone or email,
        // missingRegistrationRequirement outranks naerboks, which outranks lahiboksi.
        this == BoxRegistrationType.NumberOrEmail &&
            (missingRegistrationRequirement || naerboks || lahiboksi) ->
            context.getString(StringIds.jalleVan_readyForPickupMissingRegistration_text)

        this == BoxRegistrationType.PhoneNumber && missingRegistrationRequirement ->
            context.getString(StringIds.jalleVan_pickUpMissingRegistrationMobileNumber_text)

        this == BoxRegistrationType.Email && missingRegistrationRequirement ->
            context.getString(StringIds.jalleVan_pickUpMissingRegistrationEmailAddress_text)

        this == BoxRegistrationType.PhoneNumber && naerboks ->
            context.getString(StringIds.tracking_naerboks_register_phone_number_subtitle)

        this == BoxRegistrationType.Email && naerboks ->
            context.getString(StringIds.tracking_naerboks_register_email_subtitle)

        this == BoxRegistrationType.PhoneNumber && lahiboksi ->
            context.getString(StringIds.tracking_lahiboksi_register_phone_number_subtitle)

        this == BoxRegistrationType.Email && lahiboksi ->
            context.getString(StringIds.tracking_lahiboksi_register_email_subtitle)

        else -> throw IllegalStateException("Cannot determine type of box")
    }
)

/**
 * A null authorization state, or any state other than RequiresAuthentication, means no
 * authentication is required.
 */
fun isAuthenticationRequired(
    authorizationState: AuthorizationState?,
    isAuthenticated: Boolean
): Boolean = authorizationState == AuthorizationState.RequiresAuthentication && !isAuthenticated

/**
 * Adds pickup availability and the pickup block to the shared eligibility rule.
 */
fun isCollectAvailable(
    isPickupAvailable: Boolean,
    direction: Direction,
    alreadyClaimed: Boolean,
    readyForPickupRegistered: Boolean,
    pickUpBlocked: Boolean,
    isShipmentExpired: Boolean
): Boolean = isPickupAvailable &&
    !pickUpBlocked &&
    isIncomingBoxEligible(
        direction = direction,
        alreadyRegistered = readyForPickupRegistered,
        alreadyClaimed = alreadyClaimed,
        isShipmentExpired = isShipmentExpired
    )

/**
 * Uses the same two ready statuses as resolveBoxRegistration, and is also gated on the box being
 * viewable and not yet claimed.
 */
fun isReadyForPickupIncoming(
    isReadyForPickupVisible: Boolean,
    trackingStatus: TrackingStatus,
    isPickUpClaimed: Boolean,
    direction: Direction,
    ableToViewBox: Boolean
): Boolean = isReadyForPickupVisible &&
    (trackingStatus == TrackingStatus.ReadyForPickup || trackingStatus == TrackingStatus.ReadyForPickupRecommended) &&
    direction == Direction.Incoming &&
    ableToViewBox &&
    !isPickUpClaimed

fun isIncomingSydatixReady(
    isSydatixVisible: Boolean,
    direction: Direction,
    alreadyClaimed: Boolean,
    readyForPickupRegistered: Boolean,
    isShipmentExpired: Boolean
): Boolean = isSydatixVisible &&
    isIncomingBoxEligible(
        direction = direction,
        alreadyRegistered = readyForPickupRegistered,
        alreadyClaimed = alreadyClaimed,
        isShipmentExpired = isShipmentExpired
    )

fun isIncomingBoxPending(
    isMyBoxPending: Boolean,
    direction: Direction,
    alreadyClaimed: Boolean,
    readyForPickupRegistered: Boolean,
    isShipmentExpired: Boolean
): Boolean = isMyBoxPending && isIncomingBoxEligible(
    direction = direction,
    alreadyRegistered = readyForPickupRegistered,
    alreadyClaimed = alreadyClaimed,
    isShipmentExpired = isShipmentExpired
)

/**
 * Requiring an existing registration means an unregistered box never passes the collect, Sydatix
 * or pending checks.
 */
private fun isIncomingBoxEligible(
    direction: Direction,
    alreadyRegistered: Boolean,
    alreadyClaimed: Boolean,
    isShipmentExpired: Boolean
): Boolean = alreadyRegistered && !isShipmentExpired && !alreadyClaimed && direction == Direction.Incoming
