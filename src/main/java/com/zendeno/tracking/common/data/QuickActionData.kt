/*
 * Bundles a shipment's id, sender, sharing, direction and archive flags with its item count and
 * its marked versus unmarked item ids.
 */
package com.zendeno.tracking.common.data

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

data class QuickActionData(
    val shipmentId: ShipmentId,
    val senderName: String?,
    val isSharingEnabled: Boolean,
    val direction: TrackingDirection,
    val isArchived: Boolean,
    val itemCount: Int,
    val markedItemIds: List<ItemId>,
    val notMarkedItemIds: List<ItemId>,
)
