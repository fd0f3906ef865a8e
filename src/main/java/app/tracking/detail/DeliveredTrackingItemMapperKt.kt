/*
 * Builds the list bubble for a delivered item that has a delivery photo, and returns null
 * otherwise. The subtitle joins the delivery time text with an identification prompt. The options
 * come from BoxReservationType.deliveredOptions, using the item's login, ownership, country and
 * contact flags.
 */
package app.tracking.detail

import android.content.Context
import app.core.DateFormats
import app.delivery.TrackingItemData
import app.layout.DeliveryTexts
import app.layout.HighlightedText
import app.tracking.common.TrackingStatus
import app.tracking.common.TrackingStatus.Delivered
import app.tracking.list.TrackingListBubbleData
import app.tracking.options.BoxReservationType

/**
 * Both conditions are required: a Delivered status without an image, or an image with any other
 * status, yields null.
 */
internal fun TrackingItemData.toDeliveredItem(context: Context, trackingStatus: TrackingStatus) =
    if (trackingStatus == Delivered && isDeliveryImageAvailable) TrackingListBubbleData(
        id = itemId,
        shipmentId = shipmentId,
        title = null,
        subtitle = HighlightedText.HtmlSubtitle(
            listOfNotNull(
                deliveredTo(context),
                if (isConsigneeEmailExists || isConsigneePhoneNumberExists) {
                    // The prompt is added only when the consignee has an email or a phone number.
                    // Otherwise an empty string is kept, and since listOfNotNull drops only nulls,
                    // it is still joined after the delivery text with a space.
                    DeliveryTexts.buildIdentificationPrompt(
                        context = context,
                        userSelectedCountry = userSelectedCountry,
                        isLevelledUp = isLevelledUp,
                    )
                } else {
                    ""
                },
            ).joinToString(" ")
        ),
        options = BoxReservationType.deliveredOptions(
            isLoggedIn = isLoggedIn,
            isDeliveryImageAvailable = isDeliveryImageAvailable,
            userSelectedCountry = userSelectedCountry,
            isLevelledUp = isLevelledUp,
            isOwnedByUser = isOwnedByUser,
            consigneeEmailExists = isConsigneeEmailExists,
            consigneePhoneNumberExists = isConsigneePhoneNumberExists,
            isAtCustoms = isAtCustoms,
        ),
        qrCode = buildTrackingCode(this),
    )
    else null

/**
 * Gives null when deliveredEventTime is null, which listOfNotNull above then drops. Otherwise it
 * passes both the raw time and its deliveryDateTime-formatted string.
 */
internal fun TrackingItemData.deliveredTo(context: Context) =
    deliveredEventTime?.let { deliveredTime ->
        DeliveryTexts.buildDeliveryInformationText(
            deliveredTime,
            DateFormats.deliveryDateTime.format(deliveredTime),
            context
        )
    }
