/*
 * Reads and writes customs information per item in CustomsData, and joins it with ShipmentItem and
 * Shipment to build the data needed to sync customs state. Writes encode item ids, customs states
 * and dates through customsDataAdapter. The joined query decodes item ids with shipmentItemAdapter
 * because that id comes from ShipmentItem. readTables names all three tables because the join
 * reads them.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.PersistedCustomsState
import com.zendeno.persistence.SelectCustomsSyncDataForItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class CustomsDataQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.CustomsDataQueries {
  override val readTables: Set<String> = setOf("ShipmentItem", "CustomsData", "Shipment")

  /**
   * The query starts from ShipmentItem, so an item with no ShipmentItem row gives no result. The
   * LEFT JOINs keep the row when customs data or the shipment is absent, and customsState or
   * countryCode then comes back null. isStoppedInCustoms is true only when the stored value is
   * exactly 1; 0 or any other number reads as false.
   */
  override fun <T : Any> selectCustomsSyncDataForItemId(itemId: ItemId, mapper: (
    itemId: ItemId,
    isStoppedInCustoms: Boolean,
    customsState: PersistedCustomsState?,
    countryCode: String?
  ) -> T): Query<T> = query("CustomsData.sq:selectCustomsSyncDataForItemId", """
      |SELECT shipmentItem.itemId,
      |       shipmentItem.isStoppedInCustoms,
      |       customsData.customsState,
      |       shipment.consigneeCountryCode AS countryCode
      |FROM ShipmentItem AS shipmentItem
      |LEFT JOIN CustomsData AS customsData ON customsData.itemId = shipmentItem.itemId
      |LEFT JOIN Shipment AS shipment ON shipment.shipmentId = shipmentItem.shipmentId
      |WHERE shipmentItem.itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    mapper(
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)!! == 1L,
      cursor.getLong(2)?.let { database.customsDataAdapter.customsStateAdapter.decode(it) },
      cursor.getString(3)
    )
  }

  override fun selectCustomsSyncDataForItemId(itemId: ItemId): Query<SelectCustomsSyncDataForItemId> =
      selectCustomsSyncDataForItemId(itemId, ::SelectCustomsSyncDataForItemId)

  /**
   * Yields no row when the item has no customs data; a stored NULL state would throw at the !!
   * assertion.
   */
  override fun selectCustomsState(itemId: ItemId): Query<PersistedCustomsState> =
      query("CustomsData.sq:selectCustomsState", """
      |SELECT customsState
      |FROM CustomsData
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.customsDataAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    database.customsDataAdapter.customsStateAdapter.decode(cursor.getLong(0)!!)
  }

  override fun insertCustomsData(
    itemId: ItemId,
    customsState: PersistedCustomsState,
    invoicePostingDate: Instant?,
    paymentExpiryDate: Instant?,
    currency: String?,
    totalCost: String?,
    customsCost: String?,
    handlingFee: String?
  ) {
    // Binding order must follow the column list's eight parameters. The two dates go through their
    // adapters to longs and stay NULL when absent, and the cost fields are stored as the strings
    // given.
    write("CustomsData.sq:insertCustomsData", """
        |INSERT INTO CustomsData(itemId, customsState, invoicePostingDate, paymentExpiryDate, currency, totalCost, customsCost, handlingFee)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8, "CustomsData") {
      bindString(1, database.customsDataAdapter.itemIdAdapter.encode(itemId))
      bindLong(2, database.customsDataAdapter.customsStateAdapter.encode(customsState))
      bindLong(3, invoicePostingDate?.let { database.customsDataAdapter.invoicePostingDateAdapter.encode(it) })
      bindLong(4, paymentExpiryDate?.let { database.customsDataAdapter.paymentExpiryDateAdapter.encode(it) })
      bindString(5, currency)
      bindString(6, totalCost)
      bindString(7, customsCost)
      bindString(8, handlingFee)
    }
  }

  override fun deleteCustomsData(itemId: ItemId) {
    write("CustomsData.sq:deleteCustomsData", "DELETE FROM CustomsData WHERE itemId = ?", 1,
        "CustomsData") {
      bindString(1, database.customsDataAdapter.itemIdAdapter.encode(itemId))
    }
  }

  override fun deleteCustomsDataForShipmentId(shipmentId: ShipmentId) {
    // Deletes the customs rows of every item that belongs to the shipment by checking ShipmentItem
    // for each row. The shipment id is encoded with shipmentItemAdapter because it is compared
    // against ShipmentItem.shipmentId. Customs rows of items not listed in ShipmentItem are left
    // untouched.
    write("CustomsData.sq:deleteCustomsDataForShipmentId", """
        |DELETE FROM CustomsData
        |WHERE EXISTS (SELECT 1 FROM ShipmentItem WHERE CustomsData.itemId = ShipmentItem.itemId AND ShipmentItem.shipmentId = ?)
        """.trimMargin(), 1, "CustomsData") {
      bindString(1, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun deleteAll() {
    write("CustomsData.sq:deleteAll", "DELETE FROM CustomsData", 0, "CustomsData")
  }
}
