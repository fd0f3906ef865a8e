/*
 * Writes item relocation records into ItemRelocate and removes them for a single item, all at
 * once, or when their item is no longer stored. The class has no select, which is why readTables
 * is empty. Item ids and timestamps are encoded through the itemRelocate adapters, while the
 * service point name is stored as given and may be NULL.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class ItemRelocateQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ItemRelocateQueries {
  override val readTables: Set<String> = emptySet()

  override fun insertItemRelocate(itemId: ItemId, relocateServicePointName: String?,
      timeStamp: Instant) {
    write("ItemRelocate.sq:insertItemRelocate", """
        |INSERT INTO ItemRelocate(itemId, relocateServicePointName, timeStamp)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3, "ItemRelocate") {
      bindString(1, database.itemRelocateAdapter.itemIdAdapter.encode(itemId))
      bindString(2, relocateServicePointName)
      bindLong(3, database.itemRelocateAdapter.timeStampAdapter.encode(timeStamp))
    }
  }

  /**
   * Removes relocations of items that are no longer stored.
   */
  override fun deleteOrphans() {
    // NOT EXISTS keeps any relocation whose item still has at least one ShipmentItem row. The
    // statement therefore clears only what deleted items left behind, and it has no placeholders.
    write("ItemRelocate.sq:deleteOrphans", """
        |DELETE
        |FROM ItemRelocate
        |WHERE NOT EXISTS
        |(
        |  SELECT 1
        |  FROM ShipmentItem
        |  WHERE ShipmentItem.itemId = ItemRelocate.itemId
        |)
        """.trimMargin(), 0, "ItemRelocate")
  }

  override fun deleteAll() {
    write("ItemRelocate.sq:deleteAll", "DELETE FROM ItemRelocate", 0, "ItemRelocate")
  }

  override fun deleteItemRelocate(itemId: ItemId) {
    // Removes every relocation row of the item. When none exists, nothing happens.
    write("ItemRelocate.sq:deleteItemRelocate", """
        |DELETE FROM ItemRelocate
        |WHERE itemId = ?
        """.trimMargin(), 1, "ItemRelocate") {
      bindString(1, database.itemRelocateAdapter.itemIdAdapter.encode(itemId))
    }
  }
}
