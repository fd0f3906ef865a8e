/*
 * Maps an ItemId to its id string for storage and wraps the string back on read, so encode then
 * decode gives an equal id.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

public val itemIdAdapter: ColumnAdapter<ItemId, String> = object : ColumnAdapter<ItemId, String> {
  override fun decode(databaseValue: String): ItemId {
    return ItemId(databaseValue)
  }
  override fun encode(value: ItemId): String {
    return value.id
  }
}
