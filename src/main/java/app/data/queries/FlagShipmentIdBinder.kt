/*
 * Binds a Boolean and a shipment id to the first two parameters of a prepared statement, in that
 * order.
 */
package app.data.queries

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.db.SqlPreparedStatement

class FlagShipmentIdBinder(
  private val flag: Boolean,
  private val shipmentDataQueries: ShipmentDataQueriesImpl,
  private val shipmentId: ShipmentId
) {
  fun bind(statement: SqlPreparedStatement) {
    // Parameters are 1-based; the flag is written as 1 or 0, the form row mappers read back with
    // == 1L.
    statement.bindLong(1, if (flag) 1L else 0L)
    statement.bindString(2, shipmentDataQueries.`database`.shipmentDataAdapters.shipmentIdAdapter.encode(shipmentId))
  }
}
