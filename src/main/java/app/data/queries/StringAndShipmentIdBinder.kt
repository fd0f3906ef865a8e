/*
 * Binds a string value to parameter 1 and the shipment id, encoded by shipmentDataAdapters, to
 * parameter 2, in that order.
 */
package app.data.queries

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.db.SqlPreparedStatement

class StringAndShipmentIdBinder(
  private val value: String,
  private val shipmentDataQueries: ShipmentDataQueriesImpl,
  private val id: ShipmentId
) {
  fun bind(statement: SqlPreparedStatement) {
    statement.bindString(1, value)
    statement.bindString(2, shipmentDataQueries.`database`.shipmentDataAdapters.shipmentIdAdapter.encode(id))
  }
}
