/*
 * Reads the return code data of a single item: its ids, the sender and receiver names and country
 * codes of its shipment, the contact flags, the archive flag, the custom names and the outgoing QR
 * code. A private query holds the SQL, binds the item id and the Outgoing direction, and decodes
 * each column. The typed method gives the result to SelectReturnCodeData, and the mapper method
 * forwards the same twelve values to the caller, narrowing consignorName with !!.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.queries.SelectReturnCodeData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class ReturnCodeQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.queries.ReturnCodeQueries {
  /**
   * ShipmentItem is the base table and the other two are INNER-joined, so an item missing either
   * of them gives no row.
   */
  override val readTables: Set<String> = setOf("ShipmentItem", "ShipmentData", "Shipment")

  /**
   * An incoming item, or one whose ShipmentData has isArchived other than 0, gives an empty
   * result, so isArchived in a returned row is always false. The flags at 6 to 8 are true only for
   * a stored 1, and both ids are read with !!. The mapper method throws on a row whose
   * consignorName is null.
   */
  override fun selectReturnCodeData(itemId: ItemId): Query<SelectReturnCodeData> =
      selectReturnCodeDataQuery(itemId, ::SelectReturnCodeData)

  /**
   * The columns are handed over in the order of SelectReturnCodeData.
   */
  override fun <T : Any> selectReturnCodeData(itemId: ItemId, mapper: (
    item_id: ItemId,
    shipment_id: ShipmentId,
    shipment_type: String,
    boxaccesscode: String?,
    status: String?,
    collect_code: String?,
    parcel_box_flex_auto_highlight: Boolean?,
    parcel_box_separate_items: Boolean?,
    parcel_box_search_for_alternative_compartment: Boolean?,
    parcel_box_number_of_sections: String?,
    parcel_box_highlight_access: String?,
    service_point_number: String?
  ) -> T): Query<T> = selectReturnCodeDataQuery(itemId) { id, shipmentId, consignorName,
      consignorCountryCode, consigneeName, consigneeCountryCode, consigneePhoneNumberExists,
      consigneeEmailExists, isArchived, customName, customSenderName, outgoingQrCode ->
    mapper(id, shipmentId, consignorName!!, consignorCountryCode, consigneeName,
        consigneeCountryCode, consigneePhoneNumberExists, consigneeEmailExists, isArchived,
        customName, customSenderName, outgoingQrCode)
  }

  /**
   * Only an item of an active outgoing shipment has return code data.
   */
  private fun <T : Any> selectReturnCodeDataQuery(itemId: ItemId, mapper: (
    itemId: ItemId,
    shipmentId: ShipmentId,
    consignorName: String?,
    consignorCountryCode: String?,
    consigneeName: String?,
    consigneeCountryCode: String?,
    consigneePhoneNumberExists: Boolean,
    consigneeEmailExists: Boolean,
    isArchived: Boolean,
    customName: String?,
    customSenderName: String?,
    outgoingQrCode: String?
  ) -> T): Query<T> = query("ReturnCode.sq:selectReturnCodeData", """
      |SELECT item.itemId,
      |       item.shipmentId,
      |       shipment.consignorName,
      |       shipment.consignorCountryCode,
      |       shipment.consigneeName,
      |       shipment.consigneeCountryCode,
      |       shipment.consigneePhoneNumberExists,
      |       shipment.consigneeEmailExists,
      |       shipmentData.isArchived,
      |       shipmentData.customName,
      |       shipmentData.customSenderName,
      |       item.outgoingQrCode
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON item.shipmentId = shipmentData.shipmentId
      |INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      |WHERE item.itemId = ?
      |AND shipmentData.direction = ?
      |AND shipmentData.isArchived = 0
      """.trimMargin(), 2, binders = {
    bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
    bindLong(2, database.shipmentDataAdapter.directionAdapter.encode(TrackingDirection.Outgoing))
  }) { cursor ->
    mapper(
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!! == 1L,
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)
    )
  }
}
