/*
 * Builds the rerouted-to-service-point bubble for items whose delivery attempt failed, with or
 * without a photo, and returns null for any other status. The title and subtitle are fixed
 * strings.
 */
package app.tracking.detail

import android.content.Context
import app.delivery.TrackingItemData
import app.layout.HighlightedText
import app.resources2.StringIds
import app.tracking.common.TrackingStatus
import app.tracking.common.TrackingStatus.AttemptedDelivery
import app.tracking.common.TrackingStatus.AttemptedDeliveryWithPhoto
import app.tracking.list.TrackingListBubbleData
import app.tracking.options.BoxReservationType

/**
 * The image flag for the options comes from the status, true only for AttemptedDeliveryWithPhoto,
 * not from the item's isDeliveryImageAvailable field as in the delivered mapper.
 */
internal fun TrackingItemData.toReroutedItem(
    trackingStatus: TrackingStatus,
    context: Context
): TrackingListBubbleData? =
    if (trackingStatus !in listOf(AttemptedDeliveryWithPhoto, AttemptedDelivery)) null
    else TrackingListBubbleData(
        id = itemId,
        shipmentId = shipmentId,
        title = context.getString(StringIds.poad_reroutedToServicePoint_label),
        qrCode = buildTrackingCode(this),
        subtitle = HighlightedText.PlainSubtitle(
            context.getString(
                StringIds.poad_reroutedToServicePoint_text
            )
        ),
        options = BoxReservationType.options(
            isLoggedIn = isLoggedIn,
            isDeliveryImageAvailable = trackingStatus == AttemptedDeliveryWithPhoto,
            userSelectedCountry = userSelectedCountry,
            isLevelledUp = isLevelledUp,
            isOwnedByUser = isOwnedByUser,
            consigneePhoneNumberExists = isConsigneePhoneNumberExists,
            consigneeEmailExists = isConsigneeEmailExists,
            isAtCustoms = isAtCustoms,
        )
    )
