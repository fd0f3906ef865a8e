/*
 * Reads and writes customs data for shipment items through SQLDelight. The two selects wrap SQL in
 * Query objects that register with syncListeners or stateListeners and map each cursor row through
 * the database's column adapters. The typed overloads delegate to a generic mapper form. Each
 * write runs one statement through the driver, then calls notifyQueries with the same identifier
 * and a combined listener list, so open queries here and in the client, image, shipment and
 * shipment item holders re-run. Item and shipment ids arrive as plain strings and are wrapped in
 * ItemId or ShipmentId before the adapters encode them.
 */
package app.`data`.queries

import app.delivery2.CustomsSyncData
import app.delivery2.ParcelVerificationView
import app.delivery2.PaymentStatus
import com.zendeno.`data`.ItemId
import com.zendeno.`data`.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.`internal`.copyOnWriteList

internal class CustomsDataQueries(
  private val database: ParcelDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelVerificationView {
  /**
   * Listeners of selectByItemId. Every write in this class notifies them, so a CustomsData change
   * refreshes that query.
   */
  internal val syncListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listeners of selectCustomsState. Every write here notifies this list as well.
   */
  internal val stateListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Column indices follow the SELECT order in SelectCustomsSyncDataQuery. isStoppedInCustoms is
   * true only when the stored value is exactly 1, so 0 or any other number reads as false.
   * customsState comes from a LEFT JOIN and is null when the item has no CustomsData row.
   * countryCode is likewise null when no Shipment row matches. An itemId with no ShipmentItem row
   * yields no result at all.
   */
  public fun <T : Any> selectByItemId(itemId: String, mapper: (
    itemId: ItemId,
    isStoppedInCustoms: kotlin.Boolean,
    customsState: PaymentStatus?,
    countryCode: String?,
  ) -> T): Query<T> = SelectCustomsSyncDataQuery(itemId) { cursor ->
    mapper(
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1)!! == 1L,
      cursor.getLong(2)?.let { database.customsDataAdapter.customsStateAdapter.decode(it) },
      cursor.getString(3)
    )
  }

  /**
   * itemId_ is the decoded column value handed in by the generic form, not the string argument
   * itemId.
   */
  override fun selectByItemId(itemId: String): Query<CustomsSyncData> = selectByItemId(itemId) {
      itemId_, isStoppedInCustoms, customsState, countryCode ->
    CustomsSyncData(itemId_, isStoppedInCustoms, customsState, countryCode)
  }

  /**
   * Returns a row only when CustomsData holds one for the item. The column is read with !!, so it
   * must be non-null in every returned row.
   */
  public override fun selectCustomsState(itemId: String): Query<PaymentStatus> =
      SelectCustomsStateQuery(itemId) { cursor ->
    database.customsDataAdapter.customsStateAdapter.decode(cursor.getLong(0)!!)
  }

  public override fun insertCustomsData(
    itemId: String,
    customsState: PaymentStatus,
    invoicePostingDate: ab0.d_2?,
    paymentExpiryDate: ab0.d_2?,
    currency: String?,
    totalCost: String?,
    customsCost: String?,
    handlingFee: String?,
  ) {
    // Parameters bind in the column order of the INSERT, 1 through 8, and the 8 passed to execute
    // is that parameter count.
    driver.execute(-1947671358, """
        |INSERT INTO CustomsData(itemId, customsState, invoicePostingDate, paymentExpiryDate, currency, totalCost, customsCost, handlingFee) VALUES (?, ?, ?, ?,?,?,?,?)
        """.trimMargin(), 8) {
          bindString(1, database.customsDataAdapter.itemIdAdapter.encode(ItemId(itemId)))
          bindLong(2, database.customsDataAdapter.customsStateAdapter.encode(customsState))
          // A null date binds SQL NULL through ?.let. Otherwise the adapter's encoded value is
          // widened with toLong so bindLong accepts it.
          bindLong(3,
              invoicePostingDate?.let { database.customsDataAdapter.invoicePostingDateAdapter.encode(it
              ).toLong() })
          bindLong(4,
              paymentExpiryDate?.let { database.customsDataAdapter.paymentExpiryDateAdapter.encode(it
              ).toLong() })
          // The currency and cost fields are stored as text exactly as given, null included.
          bindString(5, currency)
          bindString(6, totalCost)
          bindString(7, customsCost)
          bindString(8, handlingFee)
        }
    // The list passed here is this class's own syncListeners and stateListeners, plus client,
    // image, shipment, shipmentItem and their detail lists.
    notifyQueries(-1947671358) {
      syncListeners + stateListeners +
      database.clientQueries.listeners + database.imageQueries.listeners +
          database.shipmentQueries.listeners + database.shipmentItemQueries.listeners +
          database.shipmentQueries.detailListeners + database.imageQueries.detailListeners
    }
  }

  public override fun deleteByItemId(itemId: String) {
    // Removes every CustomsData row for the item, and the listeners are notified even when nothing
    // matched.
    driver.execute(-15452528, """DELETE FROM CustomsData WHERE itemId = ?""", 1) {
          bindString(1, database.customsDataAdapter.itemIdAdapter.encode(ItemId(itemId)))
        }
    notifyQueries(-15452528) {
      syncListeners + stateListeners +
      database.clientQueries.listeners + database.imageQueries.listeners +
          database.shipmentQueries.listeners + database.shipmentItemQueries.listeners +
          database.shipmentQueries.detailListeners + database.imageQueries.detailListeners
    }
  }

  public override fun deleteByShipmentId(shipmentId: String) {
    // Deletes the customs rows of all items in one shipment by matching through ShipmentItem. The
    // id is encoded with the ShipmentItem adapter because it is compared with
    // ShipmentItem.shipmentId. For example, a shipment holding items A and B loses the CustomsData
    // rows of A and B, while rows for other shipments' items remain.
    driver.execute(-1042521778, """
        |DELETE FROM CustomsData
        |WHERE EXISTS (SELECT 1 FROM ShipmentItem WHERE CustomsData.itemId = ShipmentItem.itemId AND ShipmentItem.shipmentId = ?)
        """.trimMargin(), 1) {
          bindString(1, database.shipmentItemAdapter.shipmentIdAdapter.encode(ShipmentId(shipmentId)))
        }
    notifyQueries(-1042521778) {
      syncListeners + stateListeners +
      database.clientQueries.listeners + database.imageQueries.listeners +
          database.shipmentQueries.listeners + database.shipmentItemQueries.listeners +
          database.shipmentQueries.detailListeners + database.imageQueries.detailListeners
    }
  }

  public override fun deleteAll() {
    // Empties the table with no bound parameters, hence the count 0.
    driver.execute(631352901, """DELETE FROM CustomsData""", 0)
    notifyQueries(631352901) {
      syncListeners + stateListeners +
      database.clientQueries.listeners + database.imageQueries.listeners +
          database.shipmentQueries.listeners + database.shipmentItemQueries.listeners +
          database.shipmentQueries.detailListeners + database.imageQueries.detailListeners
    }
  }

  /**
   * Registers with syncListeners, so only writes that notify that list make it re-run.
   */
  private inner class SelectCustomsSyncDataQuery<out T : Any>(
    public val itemId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(syncListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(470175101, """
    |SELECT shipmentItem.itemId,
    |       shipmentItem.isStoppedInCustoms,
    |       customsData.customsState,
    |       shipment.consigneeCountryCode AS countryCode
    |FROM ShipmentItem AS shipmentItem
    |LEFT JOIN CustomsData AS customsData ON customsData.itemId = shipmentItem.itemId
    |LEFT JOIN Shipment AS shipment ON shipment.shipmentId = shipmentItem.shipmentId
    |WHERE shipmentItem.itemId = ?
    """.trimMargin(), 1) {
      // Encoded with the ShipmentItem adapter since the filter is on shipmentItem.itemId.
      bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(ItemId(itemId)))
    }

    /**
     * Labels the query by its .sq file and query name.
     */
    override fun toString(): String = "CustomsData.sq:selectCustomsSyncDataForItemId"
  }

  private inner class SelectCustomsStateQuery<out T : Any>(
    public val itemId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(stateListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1657641020, """
    |SELECT customsState
    |FROM CustomsData
    |WHERE itemId = ?
    """.trimMargin(), 1) {
      // Here the CustomsData adapter encodes the id, matching the CustomsData.itemId column.
      bindString(1, database.customsDataAdapter.itemIdAdapter.encode(ItemId(itemId)))
    }

    override fun toString(): String = "CustomsData.sq:selectCustomsState"
  }
}
