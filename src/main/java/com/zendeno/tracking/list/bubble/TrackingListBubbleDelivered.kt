/*
 * Builds the bubble for a delivered item that has a delivery photo, and supplies the
 * delivered-time text it uses. Any other status, or a missing image, yields null.
 */
package com.zendeno.tracking.list.bubble

import android.content.Context
import com.zendeno.common.utils.DateFormats
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.ui.TrackingSubtitle
import com.zendeno.tracking.common.ui.createDeliveredText
import com.zendeno.tracking.common.ui.createDeliveredWithPhotoExtraTextList
import com.zendeno.tracking.common.ui.images.createDeliveryPhotoTrackingAction
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.views.TrackingListBubbleData

fun TrackingItemData.asDeliveredItemWithImageBubble(
    context: Context,
    trackingStatus: TrackingStatus,
): TrackingListBubbleData? {
    if (trackingStatus == TrackingStatus.Delivered && isDeliveryImageAvailable) {
        val deliveredText = this.getDeliveredText(context)
        // The extra photo text is added only when the consignee has an email or phone number;
        // otherwise it is an empty string.
        val imageText =
            if (consigneeEmailExists || consigneePhoneNumberExists) {
                createDeliveredWithPhotoExtraTextList(
                    context,
                    userSelectedCountry,
                    isLevelledUp,
                )
            } else {
                ""
            }
        // listOfNotNull drops only a null deliveredText (no event time). The empty imageText is
        // still part of the join.
        val subtitle = TrackingSubtitle.BoldTags(
            text = listOfNotNull(
                deliveredText,
                imageText
            ).joinToString(" ")
        )

        // Title is null here; the subtitle carries the whole message.
        return TrackingListBubbleData(
            itemId = this.itemId,
            shipmentId = this.shipmentId,
            title = null,
            subtitle = subtitle,
            analyticsItemData = this.asAnalyticsItemData(),
            actions = createDeliveryPhotoTrackingAction(
                isLoggedIn = isLoggedIn,
                isDeliveryImageAvailable = isDeliveryImageAvailable,
                userSelectedCountry = userSelectedCountry,
                dkLevelledUp = isLevelledUp,
                shipmentIsOwnedByUser = isOwnedByUser,
                consigneeEmailExists = consigneeEmailExists,
                consigneePhoneNumberExists = consigneePhoneNumberExists,
                isArchived = isArchived,
            )
        )
    }
    return null
}

/**
 * Gives null when deliveredEventTime is null. Otherwise the raw time and its shortTime-formatted
 * form are both passed to createDeliveredText.
 */
fun TrackingItemData.getDeliveredText(context: Context): String? {
    return deliveredEventTime?.let {
        createDeliveredText(
            eventTime = it,
            formattedTime = DateFormats.shortTime.format(it),
            context = context,
        )
    }
}
