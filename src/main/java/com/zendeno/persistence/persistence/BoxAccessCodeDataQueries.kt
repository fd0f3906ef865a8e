/*
 * Keeps an optional access code and an optional lock type per item id in BoxAccessCodeData.
 * Inserts encode the item id to a string and the lock type to a long through
 * boxAccessCodeDataAdapter, and reads decode them back. Both nullable columns stay null rather
 * than being passed to an adapter.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.BoxAccessCodeData
import com.zendeno.persistence.PersistedBoxLockTypeData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class BoxAccessCodeDataQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.BoxAccessCodeDataQueries {
  override val readTables: Set<String> = setOf("BoxAccessCodeData")

  /**
   * Returns every row whose itemId matches, read by column position: itemId at 0, code at 1,
   * lockType at 2.
   */
  override fun <T : Any> selectBoxAccessCodeData(itemId: ItemId, mapper: (
    itemId: ItemId,
    code: String?,
    lockType: PersistedBoxLockTypeData?
  ) -> T): Query<T> = query("BoxAccessCodeData.sq:selectBoxAccessCodeData", """
      |SELECT *
      |FROM BoxAccessCodeData
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.boxAccessCodeDataAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    mapper(
      database.boxAccessCodeDataAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1),
      cursor.getLong(2)?.let { database.boxAccessCodeDataAdapter.lockTypeAdapter.decode(it) }
    )
  }

  override fun selectBoxAccessCodeData(itemId: ItemId): Query<BoxAccessCodeData> = selectBoxAccessCodeData(itemId, ::BoxAccessCodeData)

  override fun deleteAll() {
    write("BoxAccessCodeData.sq:deleteAll", "DELETE FROM BoxAccessCodeData", 0, "BoxAccessCodeData")
  }

  override fun insertBoxAccessCodeData(
    itemId: ItemId,
    code: String?,
    lockType: PersistedBoxLockTypeData?
  ) {
    write("BoxAccessCodeData.sq:insertBoxAccessCodeData", """
        |INSERT INTO BoxAccessCodeData(
        |    itemId,
        |    code,
        |    lockType
        |) VALUES (?,?,?)
        """.trimMargin(), 3, "BoxAccessCodeData") {
      bindString(1, database.boxAccessCodeDataAdapter.itemIdAdapter.encode(itemId))
      // A null code is bound as it is, so the column may hold NULL.
      bindString(2, code)
      // A null lock type skips the adapter and binds NULL, matching the null check the select
      // applies before decoding.
      bindLong(3, lockType?.let { database.boxAccessCodeDataAdapter.lockTypeAdapter.encode(it) })
    }
  }
}
