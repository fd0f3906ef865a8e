/*
 * Row model for one stored Cleveron status: an item id, with an optional pin code and an optional
 * identification value.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

public data class CleveronStatus(
  public val itemId: ItemId,
  public val pinCode: String?,
  public val identification: PersistedCleveronIdentification?
) {
  public override fun toString(): String = """
  |CleveronStatus [
  |  itemId: $itemId
  |  pinCode: $pinCode
  |  identification: $identification
  |]
  """.trimMargin()

  /**
   * Converts ItemId to a String column and identification to a Long column; pinCode stays a plain
   * String.
   */
  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>,
    public val identificationAdapter: ColumnAdapter<PersistedCleveronIdentification, Long>
  )
}
