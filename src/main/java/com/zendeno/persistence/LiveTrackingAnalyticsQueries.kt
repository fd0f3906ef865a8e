/*
 * Declares reads and updates for per-item live tracking analytics rows, with transaction support
 * from Transacter.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface LiveTrackingAnalyticsQueries : Transacter {
  fun incrementMapViewCount(itemId: ItemId)

  fun setHasLoggedCompletedForItemId(itemId: ItemId)

  fun updateMapViewSeconds(mapViewSeconds: Long, itemId: ItemId)

  /**
   * Takes only the item id; the caller supplies no starting counts and no flag.
   */
  fun insertLiveTrackingAnalytics(itemId: ItemId)

  fun <T : Any> selectLiveTrackingAnalyticsForItemId(itemId: ItemId, mapper: (
    itemId: ItemId,
    mapViewCount: Long,
    mapViewSeconds: Long,
    hasLoggedCompleted: Boolean
  ) -> T): Query<T>

  fun selectLiveTrackingAnalyticsForItemId(itemId: ItemId): Query<LiveTrackingAnalyticsData>

  /**
   * Rows are deleted by ShipmentId, although LiveTrackingAnalyticsData carries only an item id.
   */
  fun deleteForShipmentId(shipmentId: ShipmentId)

  fun deleteAll()
}
