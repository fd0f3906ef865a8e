/*
 * Builds a bubble saying the parcel was rerouted to a service point after a failed delivery
 * attempt. Other statuses give null.
 */
package com.zendeno.tracking.list.bubble

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.ui.TrackingSubtitle
import com.zendeno.tracking.common.ui.images.createDeliveryAttemptPhotoTrackingAction
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.views.TrackingListBubbleData

/**
 * Only AttemptedDelivery and AttemptedDeliveryWithPhoto produce a bubble.
 */
fun TrackingItemData.asDeliveryAttemptStatusBubble(
    trackingStatus: TrackingStatus,
    context: Context,
) = if (listOf(TrackingStatus.AttemptedDeliveryWithPhoto, TrackingStatus.AttemptedDelivery)
    .contains(trackingStatus)) {
    // The title and text are fixed strings, and only the actions vary. The photo action sees an
    // image as available only for AttemptedDeliveryWithPhoto, so plain AttemptedDelivery passes
    // false.
    TrackingListBubbleData(
        itemId = this.itemId,
        shipmentId = this.shipmentId,
        title = context.getString(R.string.poad_reroutedToServicePoint_label),
        analyticsItemData = this.asAnalyticsItemData(),
        subtitle = TrackingSubtitle.PlainText(
            text = context.getString(R.string.poad_reroutedToServicePoint_text)
        ),
        actions = createDeliveryAttemptPhotoTrackingAction(
            isLoggedIn = isLoggedIn,
            imageAvailable =
            trackingStatus == TrackingStatus.AttemptedDeliveryWithPhoto,
            userSelectedCountry = userSelectedCountry,
            dkLevelledUp = isLevelledUp,
            shipmentIsOwnedByUser = isOwnedByUser,
            consigneePhoneNumberExists = consigneePhoneNumberExists,
            consigneeEmailExists = consigneeEmailExists,
            isArchived = isArchived,
        )
    )
} else null
