/*
 * Row model for one stored box access code: an item id, with an optional code and an optional lock
 * type.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

public data class BoxAccessCodeData(
  public val itemId: ItemId,
  public val code: String?,
  public val lockType: PersistedBoxLockTypeData?
) {
  public override fun toString(): String = """
  |BoxAccessCodeData [
  |  itemId: $itemId
  |  code: $code
  |  lockType: $lockType
  |]
  """.trimMargin()

  /**
   * Converts ItemId to a String column and the lock type to a Long column; code needs no adapter.
   */
  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>,
    public val lockTypeAdapter: ColumnAdapter<PersistedBoxLockTypeData, Long>
  )
}
