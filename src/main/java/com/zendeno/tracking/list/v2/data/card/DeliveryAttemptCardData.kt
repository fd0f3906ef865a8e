/*
 * Builds the card for a failed delivery attempt, with or without a photo, carrying the item's
 * delivery image and a rerouted-to-service-point label.
 */
package com.zendeno.tracking.list.v2.data.card

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.utils.DeliveryImageState

internal fun TrackingItemData.asDeliveryAttemptStatusCardData(
    context: Context,
    trackingStatus: TrackingStatus,
    deliveryImages: Map<ItemId, DeliveryImageState>,
): TrackingListCardData? {
    if (trackingStatus !in listOf(
            TrackingStatus.AttemptedDeliveryWithPhoto,
            TrackingStatus.AttemptedDelivery,
        )
    ) return null

    // A missing map entry for this item id leaves the image null.
    return TrackingListCardData(
        additionalImage = deliveryImages[itemId],
        deliveryInfoText = context.getString(R.string.poad_reroutedToServicePoint_label),
    )
}
