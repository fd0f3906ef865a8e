/*
 * Collects the pickup-related data of one shipment by joining Shipment, its items, its additional
 * services and Cleveron status, and also reads the customs state of each item. Both
 * selectItemPickupAtData overloads go through one private query whose mapper receives nullable
 * values straight from the LEFT JOINs. The generic public overload asserts four of those values
 * non-null before it calls the caller's mapper. The customs query is independent and is keyed by
 * the same shipment id, encoded through the ShipmentItem adapter.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.PersistedCleveronIdentification
import com.zendeno.persistence.PersistedCustomsState
import com.zendeno.persistence.queries.SelectCustomsStates
import com.zendeno.persistence.queries.SelectItemPickupAtData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class ItemPickupAtQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.queries.ItemPickupAtQueries {
  /**
   * Lists exactly the tables that the selects in this class read from, including CustomsData,
   * which only selectCustomsStates uses.
   */
  override val readTables: Set<String> = setOf("Shipment", "ShipmentItem", "AdditionalService",
      "CleveronStatus", "CustomsData")

  /**
   * This overload calls the private query directly rather than the generic overload, so the
   * non-null assertions made there do not apply on this path. The LEFT JOINs multiply rows: a
   * shipment with 2 items and 3 additional services gives 6 rows. A shipment with neither still
   * gives 1 row, with item, service and Cleveron columns all NULL.
   */
  override fun selectItemPickupAtData(shipmentId: ShipmentId): Query<SelectItemPickupAtData> =
      selectItemPickupAtDataQuery(shipmentId, ::SelectItemPickupAtData)

  /**
   * The columns are handed over in the order of SelectItemPickupAtData.
   */
  override fun <T : Any> selectItemPickupAtData(shipmentId: ShipmentId, mapper: (
    shipment_id: ShipmentId,
    agreement_number: String?,
    shipment_type: String,
    item_id: ItemId,
    item_type: String,
    cleveron_identification: PersistedCleveronIdentification?,
    status: String
  ) -> T): Query<T> = selectItemPickupAtDataQuery(shipmentId) { id, consigneeCountryCode,
      serviceCode, itemId, code, cleveronIdentification, cleveronPinCode ->
    mapper(id, consigneeCountryCode, serviceCode!!, itemId!!, code!!, cleveronIdentification,
        cleveronPinCode!!)
  }

  /**
   * One row per item and additional service of the shipment.
   */
  private fun <T : Any> selectItemPickupAtDataQuery(shipmentId: ShipmentId, mapper: (
    shipmentId: ShipmentId,
    consigneeCountryCode: String?,
    serviceCode: String?,
    itemId: ItemId?,
    code: String?,
    cleveronIdentification: PersistedCleveronIdentification?,
    cleveronPinCode: String?
  ) -> T): Query<T> = query("ItemPickupAt.sq:selectItemPickupAtData", """
      |SELECT shipment.shipmentId,
      |       shipment.consigneeCountryCode,
      |       shipment.serviceCode,
      |       shipmentItem.itemId,
      |       additionalService.code,
      |       cleveronStatus.identification AS cleveronIdentification,
      |       cleveronStatus.pinCode AS cleveronPinCode
      |FROM Shipment AS shipment
      |LEFT JOIN ShipmentItem AS shipmentItem ON shipment.shipmentId = shipmentItem.shipmentId
      |LEFT JOIN AdditionalService AS additionalService ON shipment.shipmentId = additionalService.shipmentId
      |LEFT JOIN CleveronStatus AS cleveronStatus ON shipmentItem.itemId = cleveronStatus.itemId
      |WHERE shipment.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      database.shipmentAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)?.let { database.shipmentItemAdapter.itemIdAdapter.decode(it) },
      cursor.getString(4),
      cursor.getLong(5)?.let { database.cleveronStatusAdapter.identificationAdapter.decode(it) },
      cursor.getString(6)
    )
  }

  /**
   * Passes the generated row constructor as the mapper.
   */
  override fun selectCustomsStates(shipmentId: ShipmentId): Query<SelectCustomsStates> =
      selectCustomsStates(shipmentId, ::SelectCustomsStates)

  /**
   * The LEFT JOIN keeps items that have no CustomsData row; for those the state column is NULL and
   * null is passed without calling the adapter. An item with several CustomsData rows appears once
   * per row.
   */
  override fun <T : Any> selectCustomsStates(shipmentId: ShipmentId,
      mapper: (item_id: ItemId, state: PersistedCustomsState?) -> T): Query<T> =
      query("ItemPickupAt.sq:selectCustomsStates", """
      |SELECT item.itemId,
      |       customsData.customsState
      |FROM ShipmentItem AS item
      |LEFT JOIN CustomsData AS customsData ON item.itemId = customsData.itemId
      |WHERE item.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)?.let { database.customsDataAdapter.customsStateAdapter.decode(it) }
    )
  }
}
