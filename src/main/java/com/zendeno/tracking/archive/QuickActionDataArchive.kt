package com.zendeno.tracking.archive

import com.zendeno.data.ShipmentId
import com.zendeno.tracking.list.repository.TrackingItemData

/**
 * Immutable value holder whose equals, hashCode and copy come from the data class; itemCount is
 * stored as given, not computed from either list.
 */
data class QuickActionDataArchive(
    val shipmentId: ShipmentId,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val itemCount: Int,
    val markedItems: List<TrackingItemData>,
    val notMarkedItems: List<TrackingItemData>,
)
