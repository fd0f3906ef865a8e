/*
 * Row type pairing an item id with a code string and the instant the row was created.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

public data class SybeTra(
      public val itemId: ItemId,
      public val jallevanCode: String,
      public val createdAt: org.threeten.bp.Instant
) {
  public override fun toString(): String = """
  |SybeTra [
  |  itemId: $itemId
  |  jallevanCode: $jallevanCode
  |  createdAt: $createdAt
  |]
  """.trimMargin()

    /**
     * Item ids are stored as String and the instant as Long. The code column is already a String
     * and needs no adapter.
     */
    public class Adapter(
          public val itemIdAdapter: ColumnAdapter<ItemId, String>,
          public val createdAtAdapter: ColumnAdapter<Instant, Long>
    )
}
