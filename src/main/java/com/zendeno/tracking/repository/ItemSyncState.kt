package com.zendeno.tracking.repository

import com.zendeno.data.ItemId
import com.zendeno.location.ServicePoint
import com.zendeno.tracking.common.data.TrackingCustomsState
import com.zendeno.tracking.common.repository.ItemPickupAtData

/**
 * What one item had before and after a sync, compared to tell which pickup point or customs
 * state the sync added. Each part is null while the item has none stored.
 */
internal data class ItemSyncState(
    val itemId: ItemId,
    val servicePoint: ItemPickupAtData?,
    val pickupAtData: ServicePoint?,
    val customsState: TrackingCustomsState?,
)
