/*
 * Stores and reads pairs of an item id and an updated-field value in the BffUpdatedItem table. On
 * write, the database's bffUpdatedItemAdapter turns ids into strings and field values into longs;
 * selectAll decodes them with the same adapters, so both directions depend on one encoding. Each
 * write passes its SQL, the count of bound parameters and the name of the table it changes.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.BffUpdatedItem
import com.zendeno.persistence.PersistedDirtyItemUpdatedField
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class BffUpdatedItemQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.BffUpdatedItemQueries {
  override val readTables: Set<String> = setOf("BffUpdatedItem")

  /**
   * Columns are read by position after SELECT *, so itemId must stay column 0 and updatedField
   * column 1 of the table; a null in either fails at the !! assertion.
   */
  override fun <T : Any> selectAll(mapper: (ItemId, PersistedDirtyItemUpdatedField) -> T): Query<T> =
      query("BffUpdatedItem.sq:selectAll", """
      |SELECT *
      |FROM BffUpdatedItem
      """.trimMargin()) { cursor ->
    mapper(
      database.bffUpdatedItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      database.bffUpdatedItemAdapter.updatedFieldAdapter.decode(cursor.getLong(1)!!)
    )
  }

  override fun selectAll(): Query<BffUpdatedItem> = selectAll(::BffUpdatedItem)

  override fun insertUpdatedItem(itemId: ItemId, updatedField: PersistedDirtyItemUpdatedField) {
    write("BffUpdatedItem.sq:insertUpdatedItem", """
        |INSERT INTO BffUpdatedItem(itemId, updatedField)
        |VALUES (?, ?)
        """.trimMargin(), 2, "BffUpdatedItem") {
      bindString(1, database.bffUpdatedItemAdapter.itemIdAdapter.encode(itemId))
      bindLong(2, database.bffUpdatedItemAdapter.updatedFieldAdapter.encode(updatedField))
    }
  }

  override fun deleteUpdatedItem(itemId: ItemId) {
    write("BffUpdatedItem.sq:deleteUpdatedItem", """
        |DELETE FROM BffUpdatedItem
        |WHERE itemId = ?
        """.trimMargin(), 1, "BffUpdatedItem") {
      bindString(1, database.bffUpdatedItemAdapter.itemIdAdapter.encode(itemId))
    }
  }

  override fun deleteAll() {
    write("BffUpdatedItem.sq:deleteAll", "DELETE FROM BffUpdatedItem", 0, "BffUpdatedItem")
  }
}
