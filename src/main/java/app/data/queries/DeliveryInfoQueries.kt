/*
 * Lists the ids of shipment items whose status is the text DELIVERED, decoding each one through
 * the ShipmentItem item id adapter.
 */
package app.`data`.queries

import app.pickup3.DeliveryInfoSource
import com.zendeno.`data`.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.`internal`.copyOnWriteList

internal class DeliveryInfoQueries(
  private val database: ParcelDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), DeliveryInfoSource {
  internal val listeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The status is compared as a fixed SQL string, so any other spelling of the status is not
   * matched.
   */
  public override fun selectDeliveredItemIds(): Query<ItemId> = Query(-1966070402,
      listeners, driver, "DeliveryInfo.sq", "selectDeliveredItemIds",
      """
      |SELECT itemId
      |FROM ShipmentItem
      |WHERE status = 'DELIVERED'
      """.trimMargin()) { cursor ->
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
  }
}
