/*
 * Wraps SQL statements on the ShipmentItemData table, the per-item flags for manual delivery and
 * submitted feedback plus an optional delivery timestamp, behind the ParcelBatchView interface.
 * Each write runs one statement through the driver, with values converted by the adapters held on
 * database. It then calls notifyQueries with the same numeric identifier and a fixed set of
 * queries from other query classes, together with this class's own live select queries. Reads go
 * through SelectQuery, which re-runs its SQL each time it executes and turns each cursor row into
 * a value through a caller-supplied mapper.
 */
package app.data.queries

import ab0.d_2
import app.delivery2.ParcelBatchView
import app.delivery2.ShipmentItemData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ShipmentItemDataQueries(
  private val database: ParcelDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelBatchView {
  /**
   * Holds this class's live select queries: a SelectQuery passes this list to Query, and every
   * write adds the list to what notifyQueries reaches, so open selectItem queries learn of changes
   * made here.
   */
  val queries: MutableList<Query<*>> = copyOnWriteList()

  override fun deleteByShipmentId(shipmentId: ShipmentId) {
    driver.execute(-1657098783, """
    |DELETE FROM ShipmentItemData
    |WHERE EXISTS (SELECT 1 FROM ShipmentItem WHERE ShipmentItemData.itemId = ShipmentItem.itemId AND ShipmentItem.shipmentId = ?)
    """.trimMargin(), 1) {
      // The shipment id is encoded with the ShipmentItem table's adapter, because the value is
      // compared against ShipmentItem.shipmentId inside the subquery, not against a column of this
      // table.
      this.bindString(1, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId))
    }
    // Every query that reads ShipmentItemData is told to reload.
    notifyQueries(-1657098783) {
      queries + database.customsQueries.selectCustomsInfo +
          database.clientQueries.selectClients +
          database.customsQueries.selectCustomsByItemId +
          database.imageQueries.selectImages +
          database.shipmentQueries.selectShipments +
          database.imageQueries.selectImagesByItemId +
          database.shipmentItemQueries.selectShipmentItems +
          database.eventQueries.selectEvents +
          database.deliveryQueries.selectDeliveries +
          database.trackingQueries.selectTracking +
          database.imageQueries.selectImagesByShipmentId +
          database.driverQueries.selectDrivers +
          database.imageQueries.selectImageCount
    }
  }

  override fun deleteByItemIds(itemId: Collection<ItemId>) {
    // Builds one placeholder per id, e.g. three ids give "(?, ?, ?)", which the IN clause below
    // takes as written.
    val itemIdIndexes = createArguments(itemId.size)
    // The SQL text depends on how many ids there are, so no fixed identifier is passed and no
    // single prepared statement is reused for it.
    driver.execute(null, """
    |DELETE FROM ShipmentItemData
    |WHERE itemId IN $itemIdIndexes
    """.trimMargin(), itemId.size) {
      // JDBC-style placeholders start at 1, so the element at list index 0 binds to parameter 1,
      // index 2 to parameter 3.
      itemId.forEachIndexed { index, item ->
        this.bindString(index + 1, database.shipmentItemDataAdapter.itemIdAdapter.encode(item))
      }
    }
    notifyQueries(1714758796) {
      queries + database.customsQueries.selectCustomsInfo +
          database.clientQueries.selectClients +
          database.customsQueries.selectCustomsByItemId +
          database.imageQueries.selectImages +
          database.shipmentQueries.selectShipments +
          database.imageQueries.selectImagesByItemId +
          database.shipmentItemQueries.selectShipmentItems +
          database.eventQueries.selectEvents +
          database.deliveryQueries.selectDeliveries +
          database.trackingQueries.selectTracking +
          database.imageQueries.selectImagesByShipmentId +
          database.driverQueries.selectDrivers +
          database.imageQueries.selectImageCount
    }
  }

  override fun selectItem(itemId: ItemId): Query<ShipmentItemData> {
    // The lambda only renames the row's four columns into a ShipmentItemData; decoding happens in
    // createSelectQuery.
    return createSelectQuery(itemId) { itemId_: ItemId, manuallyMarkedAsDelivered: Boolean, hasSubmittedFeedback: Boolean, markedAsDeliveredTimestamp: d_2? ->
      ShipmentItemData(
        itemId = itemId_,
        manuallyMarkedAsDelivered = manuallyMarkedAsDelivered,
        hasSubmittedFeedback = hasSubmittedFeedback,
        markedAsDeliveredTimestamp = markedAsDeliveredTimestamp)
    }
  }

  override fun updateDelivery(
    manuallyMarkedAsDelivered: Boolean,
    markedAsDeliveredTimestamp: d_2?,
    itemId: ItemId,
  ) {
    driver.execute(-1827531236, """
    |UPDATE ShipmentItemData
    |SET manuallyMarkedAsDelivered = ?, markedAsDeliveredTimestamp = ?
    |WHERE itemId = ?
    """.trimMargin(), 3) {
      // Booleans are stored as integers: true is written as 1 and false as 0, matching the == 1L
      // test used when reading.
      this.bindLong(1, if (manuallyMarkedAsDelivered) 1L else 0L)
      // A null timestamp makes the let return null, so SQL NULL is bound; otherwise the adapter's
      // Long encoding is stored.
      this.bindLong(2, markedAsDeliveredTimestamp
          ?.let { database.shipmentItemDataAdapter.markedAsDeliveredTimestampAdapter.encode(it) })
      // Bind order follows the placeholders: both SET values first, then the WHERE itemId;
      // hasSubmittedFeedback is left unchanged.
      this.bindString(3, database.shipmentItemDataAdapter.itemIdAdapter.encode(itemId))
    }
    notifyQueries(-1827531236) {
      queries + database.customsQueries.selectCustomsInfo +
          database.clientQueries.selectClients +
          database.customsQueries.selectCustomsByItemId +
          database.imageQueries.selectImages +
          database.shipmentQueries.selectShipments +
          database.imageQueries.selectImagesByItemId +
          database.shipmentItemQueries.selectShipmentItems +
          database.eventQueries.selectEvents +
          database.deliveryQueries.selectDeliveries +
          database.trackingQueries.selectTracking +
          database.imageQueries.selectImagesByShipmentId +
          database.driverQueries.selectDrivers +
          database.imageQueries.selectImageCount
    }
  }

  override fun markFeedbackSubmitted(itemId: Collection<ItemId>) {
    val itemIdIndexes = createArguments(itemId.size)
    // Only sets the flag to 1; no statement here sets it back to 0 for an item. The same
    // placeholder scheme as deleteByItemIds applies, including the missing identifier.
    driver.execute(null, """
    |UPDATE ShipmentItemData
    |SET hasSubmittedFeedback = 1
    |WHERE itemId IN $itemIdIndexes
    """.trimMargin(), itemId.size) {
      itemId.forEachIndexed { index, item ->
        this.bindString(index + 1, database.shipmentItemDataAdapter.itemIdAdapter.encode(item))
      }
    }
    notifyQueries(-1538708231) {
      queries + database.customsQueries.selectCustomsInfo +
          database.clientQueries.selectClients +
          database.customsQueries.selectCustomsByItemId +
          database.imageQueries.selectImages +
          database.shipmentQueries.selectShipments +
          database.imageQueries.selectImagesByItemId +
          database.shipmentItemQueries.selectShipmentItems +
          database.eventQueries.selectEvents +
          database.deliveryQueries.selectDeliveries +
          database.trackingQueries.selectTracking +
          database.imageQueries.selectImagesByShipmentId +
          database.driverQueries.selectDrivers +
          database.imageQueries.selectImageCount
    }
  }

  override fun deleteAll() {
    // Has no WHERE clause and no parameters, so every row goes, and 0 is passed as the parameter
    // count.
    driver.execute(1565522760, """DELETE FROM ShipmentItemData""", 0)
    notifyQueries(1565522760) {
      queries + database.customsQueries.selectCustomsInfo +
          database.clientQueries.selectClients +
          database.customsQueries.selectCustomsByItemId +
          database.imageQueries.selectImages +
          database.shipmentQueries.selectShipments +
          database.imageQueries.selectImagesByItemId +
          database.shipmentItemQueries.selectShipmentItems +
          database.eventQueries.selectEvents +
          database.deliveryQueries.selectDeliveries +
          database.trackingQueries.selectTracking +
          database.imageQueries.selectImagesByShipmentId +
          database.driverQueries.selectDrivers +
          database.imageQueries.selectImageCount
    }
  }

  override fun insert(
    itemId: ItemId,
    manuallyMarkedAsDelivered: Boolean,
    hasSubmittedFeedback: Boolean,
    markedAsDeliveredTimestamp: d_2?,
  ) {
    // Values bind in the column order listed: id, the two flags as 1/0, then the nullable
    // timestamp.
    driver.execute(744079326, """
    |INSERT INTO ShipmentItemData(
    |    itemId,
    |    manuallyMarkedAsDelivered,
    |    hasSubmittedFeedback,
    |    markedAsDeliveredTimestamp
    |)
    |VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
      this.bindString(1, database.shipmentItemDataAdapter.itemIdAdapter.encode(itemId))
      this.bindLong(2, if (manuallyMarkedAsDelivered) 1L else 0L)
      this.bindLong(3, if (hasSubmittedFeedback) 1L else 0L)
      this.bindLong(4, markedAsDeliveredTimestamp
          ?.let { database.shipmentItemDataAdapter.markedAsDeliveredTimestampAdapter.encode(it) })
    }
    notifyQueries(744079326) {
      queries + database.customsQueries.selectCustomsInfo +
          database.clientQueries.selectClients +
          database.customsQueries.selectCustomsByItemId +
          database.imageQueries.selectImages +
          database.shipmentQueries.selectShipments +
          database.imageQueries.selectImagesByItemId +
          database.shipmentItemQueries.selectShipmentItems +
          database.eventQueries.selectEvents +
          database.deliveryQueries.selectDeliveries +
          database.trackingQueries.selectTracking +
          database.imageQueries.selectImagesByShipmentId +
          database.driverQueries.selectDrivers +
          database.imageQueries.selectImageCount
    }
  }

  /**
   * Lets callers shape each row into any non-null type; selectItem uses it to build
   * ShipmentItemData.
   */
  fun <T : Any> createSelectQuery(
    itemId: ItemId,
    mapper: (
      itemId: ItemId,
      manuallyMarkedAsDelivered: Boolean,
      hasSubmittedFeedback: Boolean,
      markedAsDeliveredTimestamp: d_2?,
    ) -> T,
  ): Query<T> = SelectQuery(itemId) { cursor ->
    // Columns: itemId, manuallyMarkedAsDelivered, hasSubmittedFeedback, markedAsDeliveredTimestamp
    mapper(
      database.shipmentItemDataAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)!! == 1L,
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)?.let { database.shipmentItemDataAdapter.markedAsDeliveredTimestampAdapter.decode(it) }
    )
  }

  /**
   * Inner so it can reach driver, database and queries; passing queries to Query is what lets
   * writes here notify it.
   */
  private inner class SelectQuery<out T : Any>(
    val itemId: ItemId,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(queries, mapper) {
    /**
     * Runs anew on each execute, so results reflect the table after any notified change; SELECT *
     * relies on the column order matching the indexes read in createSelectQuery.
     */
    override fun execute(): SqlCursor = driver.executeQuery(574180385, """
        |SELECT *
        |FROM ShipmentItemData
        |WHERE itemId = ?
        """.trimMargin(), 1) {
      this.bindString(1, database.shipmentItemDataAdapter.itemIdAdapter.encode(itemId))
    }

    /**
     * Gives a fixed label naming the query, the same for every item id.
     */
    override fun toString(): String = "ShipmentItemData.sq:selectShipmentItemData"
  }
}
