/*
 * Decides which photo-related tracking actions a shipment screen offers, and whether a delivery
 * image view may open, from flags for login, country, ownership, archiving, remote toggles and
 * which consignee contact details exist. calcAttemptedDeliveryType classifies an attempted
 * delivery as Photo, NoPhoto or NotApplicable from the last shipment status and the event list.
 * createDeliveryPhotoTrackingAction picks at most one delivery-photo action.
 * createDeliveryAttemptPhotoTrackingAction translates that choice through deliveryDeviationMap
 * into its deviation counterpart, and the route-event variant adds further checks on toggles,
 * image availability and header actions. The functions keep no state beyond the two top-level
 * values.
 */
package com.zendeno.tracking.common.ui.images

import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.AttemptedDeliveryType
import com.zendeno.data.AttemptedDeliveryType.NoPhoto
import com.zendeno.data.AttemptedDeliveryType.NotApplicable
import com.zendeno.data.AttemptedDeliveryType.Photo
import com.zendeno.persistence.ItemEvent
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingAction.ViewDeliveryPhoto
import com.zendeno.tracking.common.data.TrackingAction.ViewDeliveryPhotoLevelUp
import com.zendeno.tracking.common.data.TrackingAction.ViewDeliveryPhotoRegisterOrLogin

val attemptedDeliveryEventCodes: List<String> = listOf("109")

/**
 * Pairs each delivery-photo action with its deviation-photo counterpart. Actions with no key here
 * are dropped by createDeliveryAttemptPhotoTrackingAction, and the values are what the route-event
 * function looks for among the header actions.
 */
val deliveryDeviationMap: Map<TrackingAction, TrackingAction> = mapOf(
    TrackingAction.ViewDeliveryPhoto to TrackingAction.ViewDeviationPhoto,
    TrackingAction.ViewDeliveryPhotoRegisterOrLogin to TrackingAction.ViewDeviationPhotoRegisterOrLogin,
    TrackingAction.ViewDeliveryPhotoLevelUp to TrackingAction.ViewDeviationPhotoLevelUp,
    TrackingAction.ViewDeliveryPhotoMissingEmail to TrackingAction.ViewDeviationPhotoMissingEmail,
    TrackingAction.ViewDeliveryPhotoMissingPhone to TrackingAction.ViewDeviationPhotoMissingPhone,
    TrackingAction.ViewDeliveryPhotoMissingContactDetails to TrackingAction.ViewDeviationPhotoMissingContactDetails
)

/**
 * Returns null only when neither contact detail exists; createDeliveryPhotoTrackingAction calls it
 * only after checking that at least one does, so there it always yields an action.
 */
private fun missingContactDetailsAction(consigneeEmailExists: Boolean, consigneePhoneNumberExists: Boolean) =
    when {
        consigneeEmailExists && consigneePhoneNumberExists -> TrackingAction.ViewDeliveryPhotoMissingContactDetails
        consigneeEmailExists -> TrackingAction.ViewDeliveryPhotoMissingEmail
        consigneePhoneNumberExists -> TrackingAction.ViewDeliveryPhotoMissingPhone
        else -> null
    }

/**
 * Photo needs both an available deviation image and at least one contact detail; for example, an
 * available image with no email and no phone gives NoPhoto.
 */
private fun attemptedDeliveryTypeForImage(
    consigneeEmailExists: Boolean,
    consigneePhoneNumberExists: Boolean,
    isDeviationImageAvailable: Boolean,
): AttemptedDeliveryType = if (isDeviationImageAvailable && (consigneeEmailExists || consigneePhoneNumberExists)) {
    Photo
} else {
    NoPhoto
}

/**
 * Gives NotApplicable unless the last status is DELIVERY_IMPOSSIBLE and the toggle is on. The
 * valid codes come from the caller; attemptedDeliveryEventCodes is not read here.
 */
fun calcAttemptedDeliveryType(
    lastShipmentStatus: String?,
    events: List<ItemEvent>,
    isDeviationImageAvailable: Boolean,
    remoteToggleEnabled: Boolean,
    consigneeEmailExists: Boolean,
    consigneePhoneNumberExists: Boolean,
    validAttemptedDeliveryEventCodes: List<String>,
) = if (lastShipmentStatus == "DELIVERY_IMPOSSIBLE" && remoteToggleEnabled) {
    // The last matching event in list order is used. If none matches, eventCode is null, and since
    // the code list holds non-null strings, the membership test fails and the result is
    // NotApplicable.
    val lastAttemptedDeliveryEvent = events.findLast { it.status == "DELIVERY_IMPOSSIBLE" }
    if (lastAttemptedDeliveryEvent?.eventCode in validAttemptedDeliveryEventCodes) {
        attemptedDeliveryTypeForImage(consigneeEmailExists, consigneePhoneNumberExists, isDeviationImageAvailable)
    } else {
        NotApplicable
    }
} else {
    NotApplicable
}

fun createAttemptPhotoTrackingActionForDetailsDeliveryRouteEvent(
    isLoggedIn: Boolean,
    isDeliveryImageAvailable: Boolean,
    isDeviationImageAvailable: Boolean,
    userSelectedCountry: ZendeNoCountry,
    dkLevelledUp: Boolean,
    shipmentIsOwnedByUser: Boolean,
    consigneePhoneNumberExists: Boolean,
    consigneeEmailExists: Boolean,
    imageRemoteToggleEnabled: Boolean,
    headerActions: List<TrackingAction>,
    isArchived: Boolean,
): List<TrackingAction>? = if (imageRemoteToggleEnabled && isDeviationImageAvailable && !isDeliveryImageAvailable) {
    // Returns null when the header already shows any deviation-photo action, so the same action is
    // not offered again on the route event.
    if (headerActions.any { deliveryDeviationMap.values.contains(it) }) {
        null
    } else {
        // isDeviationImageAvailable is passed as the image flag, and on this path it is always
        // true because the outer condition required it.
        createDeliveryAttemptPhotoTrackingAction(
            isLoggedIn,
            isDeviationImageAvailable,
            userSelectedCountry,
            dkLevelledUp,
            shipmentIsOwnedByUser,
            consigneePhoneNumberExists,
            consigneeEmailExists,
            isArchived,
        )
    }
} else {
    null
}

fun createDeliveryAttemptPhotoTrackingAction(
    isLoggedIn: Boolean,
    imageAvailable: Boolean,
    userSelectedCountry: ZendeNoCountry,
    dkLevelledUp: Boolean,
    shipmentIsOwnedByUser: Boolean,
    consigneePhoneNumberExists: Boolean,
    consigneeEmailExists: Boolean,
    isArchived: Boolean,
): List<TrackingAction> {
    // The inner list holds at most one action, so the result is either empty or a single deviation
    // action; mapNotNull drops any action the map has no entry for.
    return createDeliveryPhotoTrackingAction(
        isLoggedIn,
        imageAvailable,
        userSelectedCountry,
        dkLevelledUp,
        shipmentIsOwnedByUser,
        consigneePhoneNumberExists,
        consigneeEmailExists,
        isArchived,
    ).mapNotNull { action -> deliveryDeviationMap[action] }
}

fun createDeliveryPhotoTrackingAction(
    isLoggedIn: Boolean,
    isDeliveryImageAvailable: Boolean,
    userSelectedCountry: ZendeNoCountry,
    dkLevelledUp: Boolean,
    shipmentIsOwnedByUser: Boolean,
    consigneePhoneNumberExists: Boolean,
    consigneeEmailExists: Boolean,
    isArchived: Boolean,
): List<TrackingAction> = when {
    // With no consignee contact detail, or with no delivery image, no action is offered.
    consigneeEmailExists || consigneePhoneNumberExists -> when {
        isDeliveryImageAvailable -> {
            listOfNotNull(
                when {
                    // Branch order matters: a logged-in Denmark user who is not levelled up gets
                    // ViewDeliveryPhotoLevelUp even for an owned shipment, because ownership is
                    // only checked in the next branch.
                    isLoggedIn && userSelectedCountry.isDenmark() && !dkLevelledUp -> ViewDeliveryPhotoLevelUp
                    // Logged-in non-owners in Sweden, Finland or levelled-up Denmark, on an
                    // unarchived shipment, get a contact-details action instead of the photo; for
                    // example, Sweden, not owner, phone only gives ViewDeliveryPhotoMissingPhone.
                    isLoggedIn && (userSelectedCountry.isSweden() || userSelectedCountry.isFinland() || (userSelectedCountry.isDenmark() && dkLevelledUp)) && !shipmentIsOwnedByUser && !isArchived ->
                        missingContactDetailsAction(consigneeEmailExists, consigneePhoneNumberExists)

                    !isLoggedIn -> ViewDeliveryPhotoRegisterOrLogin
                    // Reached by logged-in users whose shipment is owned or archived, or whose
                    // country matches neither branch above.
                    isLoggedIn -> ViewDeliveryPhoto
                    else -> null
                },
            )
        }

        else -> emptyList()
    }

    else -> emptyList()
}

/**
 * Because && binds tighter than ||, the country test reads as Sweden, or Denmark and levelled up.
 * For example, Denmark, not levelled up, owner, with an item id gives false; Finland is not
 * accepted here.
 */
fun shouldOpenDeliveryImageView(
    itemId: String?,
    isUserLevelledUp: Boolean,
    userSelectedCountry: ZendeNoCountry,
    isOwner: Boolean,
): Boolean = itemId != null &&
    (userSelectedCountry.isSweden() || userSelectedCountry.isDenmark() && isUserLevelledUp) &&
    isOwner
