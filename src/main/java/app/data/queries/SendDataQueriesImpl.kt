/*
 * Writes to the SendData table: it empties it, prunes rows whose item has no ShipmentItem, or
 * inserts one row per item with two print flags. After each statement, the same numeric identifier
 * goes to j5 with a function that joins three listener collections.
 */
package app.data.queries

import a50.g_2
import app.data.SendDataQueries
import c50.b_2
import com.zendeno.data.ItemId
import d50.a_2

private class SendDataQueriesImpl(
  private val database: ParcelDatabase,
  private val driver: b_2,
) : g_2(driver), SendDataQueries {
  internal val `itemListeners` = a_2.a()

  internal val `sendDataListeners` = a_2.a()

  override fun deleteAll() {
    driver.q1(-3103763, """DELETE FROM SendData""", 0)
    j5(-3103763, { database.clientQueries.allItems() +
            database.sendDataQueries.itemListeners + database.sendDataQueries.sendDataListeners })
  }

  override fun deleteUnshipped() {
    // Keeps only rows whose itemId matches some ShipmentItem; if ShipmentItem is empty, every row
    // is deleted.
    driver.q1(-1928309449, """
    |DELETE
    |FROM SendData
    |WHERE NOT EXISTS
    |(
    |  SELECT 1
    |  FROM ShipmentItem
    |  WHERE ShipmentItem.itemId = SendData.itemId
    |)
    """.trimMargin(), 0)
    j5(-1928309449, { database.clientQueries.allItems() +
            database.sendDataQueries.itemListeners + database.sendDataQueries.sendDataListeners })
  }

  public override fun insert(
    itemId: String,
    hasPrintedAtServicePoint: Boolean,
    hasPrintedAtHome: Boolean,
  ) {
    driver.q1(-900078700, """
        |INSERT INTO SendData(
        |    itemId,
        |    hasPrintedAtServicePoint,
        |    hasPrintedAtHome
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          // The raw string is wrapped in ItemId and encoded through the adapter before binding.
          w(1, database.sendDataAdapter.itemIdAdapter.encode(ItemId(itemId)))
          // Booleans are bound as integers, true as 1 and false as 0.
          x(2, if (hasPrintedAtServicePoint) 1L else 0L)
          x(3, if (hasPrintedAtHome) 1L else 0L)
        }
    j5(-900078700, { database.clientQueries.allItems() +
            database.sendDataQueries.itemListeners + database.sendDataQueries.sendDataListeners })
  }
}
