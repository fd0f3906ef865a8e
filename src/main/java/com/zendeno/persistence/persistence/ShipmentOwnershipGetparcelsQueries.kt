/*
 * Stores and reads which subscription key owns which shipment, together with the tracking
 * direction, in the ShipmentOwnershipGetparcels table. Each method passes a statement identifier
 * and fixed SQL to the query or write helper inherited from TrackingQueriesBase. Parameters are
 * bound by 1-based position and result columns are read by position. Shipment ids and directions
 * go through the adapters on the database object, so a value written here is encoded the same way
 * it is decoded when read back.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.ShipmentOwnershipGetparcels
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class ShipmentOwnershipGetparcelsQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver),
    com.zendeno.persistence.ShipmentOwnershipGetparcelsQueries {
  /**
   * Lists the tables that the selects here read. ShipmentItem is included because
   * selectSubscriptionKeyForItemId resolves an item id to its shipment through that table.
   */
  override val readTables: Set<String> = setOf("ShipmentOwnershipGetparcels", "ShipmentItem")

  /**
   * Each key comes back once, however many shipments it owns. For example, key A owning three
   * shipments and key B owning one yield two rows.
   */
  override fun selectAllDistinctKeys(): Query<String> =
      query("ShipmentOwnershipGetparcels.sq:selectAllDistinctKeys", """
      |SELECT DISTINCT subscriptionKey
      |FROM ShipmentOwnershipGetparcels
      """.trimMargin()) { cursor ->
    cursor.getString(0)!!
  }

  override fun insertShipmentOwnershipGetParcels(
    subscriptionKey: String,
    shipmentId: ShipmentId,
    direction: TrackingDirection
  ) {
    val adapter = database.shipmentOwnershipGetparcelsAdapter
    // Binds the three values in column order. The direction is stored as the long that
    // directionAdapter encodes, and selectAll decodes it with the same adapter.
    write("ShipmentOwnershipGetparcels.sq:insertShipmentOwnershipGetParcels", """
        |INSERT INTO ShipmentOwnershipGetparcels(
        |    subscriptionKey,
        |    shipmentId,
        |    direction
        |)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3, "ShipmentOwnershipGetparcels") {
      bindString(1, subscriptionKey)
      bindString(2, adapter.shipmentIdAdapter.encode(shipmentId))
      bindLong(3, adapter.directionAdapter.encode(direction))
    }
  }

  /**
   * Removes every shipment link of one key. A key with no rows leaves the table unchanged.
   */
  override fun deleteShipmentOwnershipGetparcelsForKey(subscriptionKey: String) {
    write("ShipmentOwnershipGetparcels.sq:deleteShipmentOwnershipGetparcelsForKey", """
        |DELETE FROM ShipmentOwnershipGetparcels
        |WHERE subscriptionKey = ?
        """.trimMargin(), 1, "ShipmentOwnershipGetparcels") {
      bindString(1, subscriptionKey)
    }
  }

  override fun deleteShipmentOwnershipGetparcelsForShipmentId(shipmentId: ShipmentId) {
    write("ShipmentOwnershipGetparcels.sq:deleteShipmentOwnershipGetparcelsForShipmentId", """
        |DELETE FROM ShipmentOwnershipGetparcels
        |WHERE shipmentId = ?
        """.trimMargin(), 1, "ShipmentOwnershipGetparcels") {
      bindString(1, database.shipmentOwnershipGetparcelsAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  /**
   * The subquery maps the item to its shipment. An unknown item makes the subquery NULL, so the
   * comparison matches nothing and the result is empty. When several keys own that shipment, LIMIT
   * 1 returns only one of them, and no ORDER BY decides which. The shipment id stored in
   * ShipmentItem is compared directly with the one stored here, so both tables must encode
   * shipment ids alike for a match.
   */
  override fun selectSubscriptionKeyForItemId(itemId: ItemId): Query<String> =
      query("ShipmentOwnershipGetparcels.sq:selectSubscriptionKeyForItemId", """
      |SELECT subscriptionKey
      |FROM ShipmentOwnershipGetparcels
      |WHERE shipmentId = (SELECT shipmentId FROM ShipmentItem WHERE itemId = ?)
      |LIMIT 1
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    cursor.getString(0)!!
  }

  override fun selectShipmentIdsForSubscriptionKey(subscriptionKey: String): Query<ShipmentId> =
      query("ShipmentOwnershipGetparcels.sq:selectShipmentIdsForSubscriptionKey", """
      |SELECT shipmentId
      |FROM ShipmentOwnershipGetparcels
      |WHERE subscriptionKey = ?
      """.trimMargin(), 1, binders = {
    bindString(1, subscriptionKey)
  }) { cursor ->
    database.shipmentOwnershipGetparcelsAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  override fun selectAll(): Query<ShipmentOwnershipGetparcels> =
      selectAll(::ShipmentOwnershipGetparcels)

  /**
   * Reads the columns of SELECT * by position, so the table's column order must stay
   * subscriptionKey, shipmentId, direction. A NULL in any column throws at the !! before the
   * mapper runs.
   */
  override fun <T : Any> selectAll(mapper: (
    subscriptionKey: String,
    shipmentId: ShipmentId,
    direction: TrackingDirection
  ) -> T): Query<T> = query("ShipmentOwnershipGetparcels.sq:selectAll", """
      |SELECT *
      |FROM ShipmentOwnershipGetparcels
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.shipmentOwnershipGetparcelsAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
      database.shipmentOwnershipGetparcelsAdapter.directionAdapter.decode(cursor.getLong(2)!!)
    )
  }

  /**
   * Removes only the link between this shipment and this key. Other keys' links to the same
   * shipment stay in place.
   */
  override fun deleteShipmentOwnershipGetparcelsForShipmentIdAndKey(shipmentId: ShipmentId,
      subscriptionKey: String) {
    write("ShipmentOwnershipGetparcels.sq:deleteShipmentOwnershipGetparcelsForShipmentIdAndKey", """
        |DELETE FROM ShipmentOwnershipGetparcels
        |WHERE shipmentId = ?
        |AND subscriptionKey = ?
        """.trimMargin(), 2, "ShipmentOwnershipGetparcels") {
      bindString(1, database.shipmentOwnershipGetparcelsAdapter.shipmentIdAdapter.encode(shipmentId))
      bindString(2, subscriptionKey)
    }
  }

  override fun deleteAll() {
    write("ShipmentOwnershipGetparcels.sq:deleteAll", "DELETE FROM ShipmentOwnershipGetparcels", 0,
        "ShipmentOwnershipGetparcels")
  }
}
