/*
 * Reads pickup details and per-item customs states for one shipment from SQLite through
 * SQLDelight, returning them as Query objects that can re-run when their data changes. Each public
 * select method passes a row-building lambda to a generic create method. That method wraps it in a
 * cursor mapper that decodes raw columns with the database's column adapters. The private inner
 * query classes keep the shipment id, bind it as the only SQL parameter and register in
 * pickupQueries or customsQueries, so a notification naming either list re-executes them.
 */
package app.data.queries

import app.delivery2.IdentificationRequirement
import app.delivery2.PaymentStatus
import app.pickup3.PickupQueries
import app.pickup3.SelectCustomsStates
import app.pickup3.SelectItemPickupAtData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ItemPickupAtQueries(
  private val database: AppDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), PickupQueries {
   /**
    * Copy-on-write list that PickupDataQuery hands to Query; a notifyQueries call that includes it
    * refreshes pickup queries that have listeners, and it can be iterated while queries are added
    * or removed.
    */
   val pickupQueries: MutableList<Query<*>> = copyOnWriteList()

   /**
    * Same role as pickupQueries, for the customs state queries.
    */
   val customsQueries: MutableList<Query<*>> = copyOnWriteList()

  override fun selectCustomsStates(shipmentId: ShipmentId): Query<SelectCustomsStates> = createCustomsStatesQuery(shipmentId) { itemId, customsState ->
    SelectCustomsStates(itemId, customsState)
  }

  override fun selectItemPickupAtData(shipmentId: ShipmentId): Query<SelectItemPickupAtData> = createPickupDataQuery(shipmentId) { shipmentId_, consigneeCountryCode, serviceCode, itemId, code, cleveronIdentification, cleveronPinCode ->
    SelectItemPickupAtData(shipmentId_, consigneeCountryCode, serviceCode, itemId, code, cleveronIdentification, cleveronPinCode)
  }

  /**
   * Cursor indexes follow the SELECT column order in PickupDataQuery, so reordering those columns
   * means changing the indexes here. Only column 0 is force-unwrapped, since it comes from
   * Shipment and matches the bound id. The LEFT JOINed columns are null when no item, service or
   * Cleveron row matches, and ?.let then skips the adapter decode.
   */
  fun <T : Any> createPickupDataQuery(
    shipmentId: ShipmentId,
    mapper: (shipment_id: ShipmentId, consignee_country_code: String?, service_code: String?, item_id: ItemId?, code: String?, cleveronIdentification: IdentificationRequirement?, cleveronPinCode: String?) -> T
  ): Query<T> = PickupDataQuery(shipmentId) { cursor ->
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
   * Column 0 is force-unwrapped, so a null itemId in ShipmentItem would throw. Column 1 is null
   * for items without a CustomsData row and is passed on as null instead of being decoded.
   */
  fun <T : Any> createCustomsStatesQuery(shipmentId: ShipmentId, mapper: (item_id: ItemId, customsState: PaymentStatus?) -> T): Query<T>  = CustomsStatesQuery(shipmentId) { cursor ->
    mapper(
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)?.let { database.customsDataAdapter.customsStateAdapter.decode(it) }
    )
  }

  private inner class PickupDataQuery<out T : Any>(
    val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(pickupQueries, mapper) {
    /**
     * Every join is a LEFT JOIN, so each item is paired with each additional service. A shipment
     * with 2 items and 3 services returns 6 rows, and a shipment with neither still returns one
     * row with those columns null. The integer is the identifier the driver uses to cache the
     * prepared statement.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      -1146942455,
      """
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
          """.trimMargin(), 1) {
      // Encoded with the same adapter that decodes column 0, so the bound text has the stored
      // form.
      bindString(1, database.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    }

    override fun toString(): String = "ItemPickupAt.sq:selectItemPickupAtData"
  }

  private inner class CustomsStatesQuery<out T : Any>(
    val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(customsQueries, mapper) {
    /**
     * Rows are driven by ShipmentItem, so a shipment without items gives no rows. An item with
     * several CustomsData rows appears once per row.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      1438258087,
      """
          |SELECT item.itemId,
          |       customsData.customsState
          |FROM ShipmentItem AS item
          |LEFT JOIN CustomsData AS customsData ON item.itemId = customsData.itemId
          |WHERE item.shipmentId = ?
          """.trimMargin(), 1) {
      // Encodes with the ShipmentItem adapter, matching how that table's shipmentId column is
      // stored.
      bindString(1, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId))
    }

    override fun toString(): String = "ItemPickupAt.sq:selectCustomsStates"
  }


}
