/*
 * Builds the delivered-state card, returned only for the Delivered status, pairing the item's
 * delivery image with text naming the consignee's postal code and city.
 */
package com.zendeno.tracking.list.v2.data.card

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.utils.DeliveryImageState

internal fun TrackingItemData.asDeliveredCardData(
    context: Context,
    trackingStatus: TrackingStatus,
    deliveryImages: Map<ItemId, DeliveryImageState>,
): TrackingListCardData? {
    if (trackingStatus != TrackingStatus.Delivered) return null
    // The image is looked up by item id and is null when the map has no entry.
    return TrackingListCardData(
        additionalImage = deliveryImages[itemId],
        deliveryInfoText = context.getString(R.string.tracking_list_delivered_destination, consigneePostalCode, consigneeCity),
    )
}
