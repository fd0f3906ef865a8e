/*
 * Stores two per-item print flags in the SendData table, keyed by item id. Every select passes its
 * rows through mapSendData, which decodes the item id with the SendData adapter and turns the
 * stored integer flags back into Booleans. Each write binds the id with the same adapter and names
 * "SendData" as the table it touches. deleteOrphans ties the table to ShipmentItem by removing
 * rows whose item no longer appears there.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.SendData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

internal class SendDataQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.SendDataQueries {
  /**
   * Lists only SendData, the one table the selects here read; deleteOrphans reads ShipmentItem,
   * but it is a write.
   */
  override val readTables: Set<String> = setOf("SendData")

  override fun <T : Any> selectAll(mapper: (ItemId, Boolean, Boolean) -> T): Query<T> =
      query("SendData.sq:selectAll", """
      |SELECT *
      |FROM SendData
      """.trimMargin()) { cursor -> cursor.mapSendData(mapper) }

  override fun selectAll(): Query<SendData> = selectAll(::SendData)

  override fun <T : Any> selectSendForItemId(itemId: ItemId, mapper: (ItemId, Boolean, Boolean) -> T):
      Query<T> = query("SendData.sq:selectSendForItemId", """
      |SELECT *
      |FROM SendData
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.sendDataAdapter.itemIdAdapter.encode(itemId))
  }) { cursor -> cursor.mapSendData(mapper) }

  override fun selectSendForItemId(itemId: ItemId): Query<SendData> =
      selectSendForItemId(itemId, ::SendData)

  override fun insertSendData(itemId: ItemId, hasPrintedAtServicePoint: Boolean,
      hasPrintedAtHome: Boolean) {
    write("SendData.sq:insertSendData", """
        |INSERT INTO SendData(
        |    itemId,
        |    hasPrintedAtServicePoint,
        |    hasPrintedAtHome
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3, "SendData") {
      bindString(1, database.sendDataAdapter.itemIdAdapter.encode(itemId))
      bindLong(2, hasPrintedAtServicePoint.toLong())
      bindLong(3, hasPrintedAtHome.toLong())
    }
  }

  /**
   * Sets both flags in one statement, so a caller changing one must pass the current value of the
   * other; an item id with no row updates nothing.
   */
  override fun updateQRCodeDataIsSeen(
    hasPrintedAtServicePoint: Boolean,
    hasPrintedAtHome: Boolean,
    itemId: ItemId
  ) {
    write("SendData.sq:updateQRCodeDataIsSeen", """
        |UPDATE SendData SET
        |    hasPrintedAtServicePoint = ?,
        |    hasPrintedAtHome = ?
        |WHERE itemId = ?
        """.trimMargin(), 3, "SendData") {
      bindLong(1, hasPrintedAtServicePoint.toLong())
      bindLong(2, hasPrintedAtHome.toLong())
      bindString(3, database.sendDataAdapter.itemIdAdapter.encode(itemId))
    }
  }

  override fun deleteAll() {
    write("SendData.sq:deleteAll", "DELETE FROM SendData", 0, "SendData")
  }

  /**
   * Removes each SendData row whose itemId matches no ShipmentItem row, which clears the print
   * flags left behind once items are deleted from ShipmentItem.
   */
  override fun deleteOrphans() {
    write("SendData.sq:deleteOrphans", """
        |DELETE
        |FROM SendData
        |WHERE NOT EXISTS
        |(
        |  SELECT 1
        |  FROM ShipmentItem
        |  WHERE ShipmentItem.itemId = SendData.itemId
        |)
        """.trimMargin(), 0, "SendData")
  }

  override fun deleteSendDataForItemId(itemId: ItemId) {
    write("SendData.sq:deleteSendDataForItemId", """
        |DELETE FROM SendData
        |WHERE itemId = ?
        """.trimMargin(), 1, "SendData") {
      bindString(1, database.sendDataAdapter.itemIdAdapter.encode(itemId))
    }
  }

  /**
   * Reads SELECT * by position, so it relies on the column order itemId, hasPrintedAtServicePoint,
   * hasPrintedAtHome. A flag reads true only when it is stored as exactly 1, so 0 or any other
   * value gives false, and a null id or flag throws at the !!.
   */
  private fun <T : Any> SqlCursor.mapSendData(mapper: (ItemId, Boolean, Boolean) -> T): T = mapper(
    database.sendDataAdapter.itemIdAdapter.decode(getString(0)!!),
    getLong(1)!! == 1L,
    getLong(2)!! == 1L
  )
}
