/*
 * Holds one shipment's sender, direction, archive flag, item count and its item ids split into
 * marked and not-marked lists.
 */
package com.zendeno.tracking.common.data

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

data class ShipmentQuickActionData(
    val shipmentId: ShipmentId,
    val senderName: String?,
    val direction: TrackingDirection,
    val isArchived: Boolean,
    val itemCount: Int,
    val markedItemIds: List<ItemId>,
    val notMarkedItemIds: List<ItemId>,
)
