/*
 * Holds one stored item relocation row, with a readable multi-line toString and an Adapter that
 * bundles the column adapters for its item id and timestamp columns.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

public data class ItemRelocate(
  public val itemId: ItemId,
  public val relocateServicePointName: String?,
  public val timeStamp: Instant
) {
  override fun toString(): String = """
  |ItemRelocate [
  |  itemId: $itemId
  |  relocateServicePointName: $relocateServicePointName
  |  timeStamp: $timeStamp
  |]
  """.trimMargin()

  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>,
    public val timeStampAdapter: ColumnAdapter<Instant, Long>
  )
}
