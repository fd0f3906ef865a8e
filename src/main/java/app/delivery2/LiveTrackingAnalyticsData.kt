/*
 * Holds per-item map-view counters and a completion-logged flag. Only the item ID has an adapter
 * here; the Long and Boolean fields have none.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class LiveTrackingAnalyticsData (
    val itemId: ItemId,
    val mapViewCount: Long,
    val mapViewSeconds: Long,
    val hasLoggedCompleted: Boolean
) {
    override fun toString(): String = """
  |LiveTrackingAnalyticsData [
  |  itemId: $itemId
  |  mapViewCount: $mapViewCount
  |  mapViewSeconds: $mapViewSeconds
  |  hasLoggedCompleted: $hasLoggedCompleted
  |]
  """.trimMargin()

    class LiveTrackingAnalyticsDataAdapter(
        val itemIdAdapter: ColumnAdapter<ItemId, String>
    )
}
