/*
 * Holds per-item live tracking analytics: the map view count, the map view seconds and whether
 * completion was logged.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

public data class LiveTrackingAnalyticsData(
  public val itemId: ItemId,
  public val mapViewCount: Long,
  public val mapViewSeconds: Long,
  public val hasLoggedCompleted: Boolean
) {
  override fun toString(): String = """
  |LiveTrackingAnalyticsData [
  |  itemId: $itemId
  |  mapViewCount: $mapViewCount
  |  mapViewSeconds: $mapViewSeconds
  |  hasLoggedCompleted: $hasLoggedCompleted
  |]
  """.trimMargin()

  /**
   * Only itemId needs an adapter; the Long and Boolean fields are passed without one.
   */
  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>
  )
}
