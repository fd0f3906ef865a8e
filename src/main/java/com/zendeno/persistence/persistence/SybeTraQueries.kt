/*
 * Stores a jallevanCode per item in the SybeTra table together with its creation time, and reads
 * it back by item. Rows are removed by item, by age, when their item no longer exists in
 * ShipmentItem, or all at once.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class SybeTraQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.SybeTraQueries {
  /**
   * The only table read by selectJalleVanCodeForItemId.
   */
  override val readTables: Set<String> = setOf("SybeTra")

  /**
   * Yields one String per matching row; a NULL jallevanCode column would throw at the !!.
   */
  override fun selectJalleVanCodeForItemId(itemId: ItemId): Query<String> =
      query("SybeTra.sq:selectJalleVanCodeForItemId", """
      |SELECT jallevanCode
      |FROM SybeTra
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.sybeTraAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    cursor.getString(0)!!
  }

  override fun insertInstructions(
    itemId: ItemId,
    jallevanCode: String,
    createdAt: Instant
  ) {
    write("SybeTra.sq:insertInstructions", """
        |INSERT INTO SybeTra(
        |    itemId,
        |    jallevanCode,
        |    createdAt
        |) VALUES (?,?,?)
        """.trimMargin(), 3, "SybeTra") {
      bindString(1, database.sybeTraAdapter.itemIdAdapter.encode(itemId))
      bindString(2, jallevanCode)
      // The Instant is stored as a number through the adapter, and clearOldInstructions compares
      // against that same encoding.
      bindLong(3, database.sybeTraAdapter.createdAtAdapter.encode(createdAt))
    }
  }

  /**
   * Removes codes whose itemId has no ShipmentItem row, for example after the item itself is gone.
   */
  override fun deleteOrphans() {
    write("SybeTra.sq:deleteOrphans", """
        |DELETE
        |FROM SybeTra
        |WHERE NOT EXISTS
        |(
        |  SELECT 1
        |  FROM ShipmentItem
        |  WHERE ShipmentItem.itemId = SybeTra.itemId
        |)
        """.trimMargin(), 0, "SybeTra")
  }

  override fun deleteForItemId(itemId: ItemId) {
    write("SybeTra.sq:deleteForItemId", """
        |DELETE FROM SybeTra
        |WHERE itemId = ?
        """.trimMargin(), 1, "SybeTra") {
      bindString(1, database.sybeTraAdapter.itemIdAdapter.encode(itemId))
    }
  }

  /**
   * Strictly older only: a row created exactly at createdAt is kept.
   */
  override fun clearOldInstructions(createdAt: Instant) {
    write("SybeTra.sq:clearOldInstructions", "DELETE FROM SybeTra WHERE createdAt < ?", 1,
        "SybeTra") {
      bindLong(1, database.sybeTraAdapter.createdAtAdapter.encode(createdAt))
    }
  }

  override fun deleteAll() {
    write("SybeTra.sq:deleteAll", "DELETE FROM SybeTra", 0, "SybeTra")
  }
}
