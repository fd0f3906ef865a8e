/*
 * Keeps two flags per item in QRCodeData: whether it was identified with a photo id and whether it
 * was seen. It supports reads, an insert, an update of the seen flag, and deletes by item, of
 * orphaned rows, or of all rows. Both reads select every column and share mapQRCodeData, which
 * decodes a cursor row by position. Flags are written through toLong and read back as true only
 * for a stored 1.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.QRCodeData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

internal class QRCodeDataQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.QRCodeDataQueries {
  override val readTables: Set<String> = setOf("QRCodeData")

  /**
   * SELECT * relies on the table's column order matching mapQRCodeData: itemId,
   * hasIdentifiedWithPhotoId, isSeen.
   */
  override fun <T : Any> selectAll(mapper: (
    itemId: ItemId,
    hasIdentifiedWithPhotoId: Boolean,
    isSeen: Boolean
  ) -> T): Query<T> = query("QRCodeData.sq:selectAll", """
      |SELECT *
      |FROM QRCodeData
      """.trimMargin()) { cursor -> cursor.mapQRCodeData(mapper) }

  override fun selectAll(): Query<QRCodeData> = selectAll(::QRCodeData)

  /**
   * Gives an empty result for an item that has no QRCodeData row.
   */
  override fun <T : Any> selectQRSysaLorForItemId(itemId: ItemId, mapper: (
    itemId: ItemId,
    hasIdentifiedWithPhotoId: Boolean,
    isSeen: Boolean
  ) -> T): Query<T> = query("QRCodeData.sq:selectQRSysaLorForItemId", """
      |SELECT *
      |FROM QRCodeData
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.qrCodeDataAdapter.itemIdAdapter.encode(itemId))
  }) { cursor -> cursor.mapQRCodeData(mapper) }

  override fun selectQRSysaLorForItemId(itemId: ItemId): Query<QRCodeData> =
      selectQRSysaLorForItemId(itemId, ::QRCodeData)

  override fun deleteQRCodeForItemId(itemId: ItemId) {
    write("QRCodeData.sq:deleteQRCodeForItemId", """
        |DELETE FROM QRCodeData
        |WHERE itemId = ?
        """.trimMargin(), 1, "QRCodeData") {
      bindString(1, database.qrCodeDataAdapter.itemIdAdapter.encode(itemId))
    }
  }

  /**
   * Removes the rows of items that are no longer stored.
   */
  override fun deleteOrphans() {
    // The subquery is checked for each QRCodeData row. For example, with rows for items A and B
    // and only A in ShipmentItem, B's row is deleted. Only QRCodeData is named as changed,
    // although ShipmentItem is read.
    write("QRCodeData.sq:deleteOrphans", """
        |DELETE
        |FROM QRCodeData
        |WHERE NOT EXISTS
        |(
        |  SELECT 1
        |  FROM ShipmentItem
        |  WHERE ShipmentItem.itemId = QRCodeData.itemId
        |)
        """.trimMargin(), 0, "QRCodeData")
  }

  override fun deleteAll() {
    write("QRCodeData.sq:deleteAll", "DELETE FROM QRCodeData", 0, "QRCodeData")
  }

  override fun insertQRCodeData(
    itemId: ItemId,
    hasIdentifiedWithPhotoId: Boolean,
    isSeen: Boolean
  ) {
    // The three binds follow the column list. Both flags are stored as longs.
    write("QRCodeData.sq:insertQRCodeData", """
        |INSERT INTO QRCodeData(
        |    itemId,
        |    hasIdentifiedWithPhotoId,
        |    isSeen
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3, "QRCodeData") {
      bindString(1, database.qrCodeDataAdapter.itemIdAdapter.encode(itemId))
      bindLong(2, hasIdentifiedWithPhotoId.toLong())
      bindLong(3, isSeen.toLong())
    }
  }

  override fun updateQRCodeDataIsSeen(isSeen: Boolean, itemId: ItemId) {
    // The placeholders take isSeen first and itemId second, matching the binds below. An item
    // without a row stays without one, because UPDATE adds nothing.
    write("QRCodeData.sq:updateQRCodeDataIsSeen", """
        |UPDATE QRCodeData SET
        |    isSeen = ?
        |WHERE itemId = ?
        """.trimMargin(), 2, "QRCodeData") {
      bindLong(1, isSeen.toLong())
      bindString(2, database.qrCodeDataAdapter.itemIdAdapter.encode(itemId))
    }
  }

  /**
   * The item id is decoded with !!. Any stored flag other than 1, including 0, maps to false.
   */
  private fun <T : Any> SqlCursor.mapQRCodeData(mapper: (ItemId, Boolean, Boolean) -> T): T = mapper(
    database.qrCodeDataAdapter.itemIdAdapter.decode(getString(0)!!),
    getLong(1)!! == 1L,
    getLong(2)!! == 1L
  )
}
