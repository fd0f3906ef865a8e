/*
 * Binds a string value to parameter 1 and the shipment id, encoded by shipmentDataAdapters, to
 * parameter 2, so the SQL must list them in that order.
 */
package app.data.queries

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.db.SqlPreparedStatement

class ShipmentKeyBinderB(
  private val value: String,
  private val shipmentDataQueries: ShipmentDataQueriesImpl,
  private val shipmentId: ShipmentId
) {
  fun bind(statement: SqlPreparedStatement) {
    statement.bindString(1, value)
    statement.bindString(2, shipmentDataQueries.`database`.shipmentDataAdapters.shipmentIdAdapter.encode(shipmentId))
  }
}
