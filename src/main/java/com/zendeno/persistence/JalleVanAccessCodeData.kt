/*
 * Holds one stored access-code row for an item, where code and lock type may each be null.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

data class JalleVanAccessCodeData (
  val itemId: ItemId,
  val code: String?,
  val lockType: PersistedBoxLockTypeData?
) {
  override fun toString(): String = """
  |JalleVanAccessCodeData [
  |  itemId: $itemId
  |  code: $code
  |  lockType: $lockType
  |]
  """.trimMargin()

  /**
   * Bundles the column adapters for the ItemId and lock-type columns.
   */
  class Adapter(
    val itemIdAdapter: ColumnAdapter<ItemId, String>,
    val lockTypeAdapter: ColumnAdapter<PersistedBoxLockTypeData, Long>
  )
}
