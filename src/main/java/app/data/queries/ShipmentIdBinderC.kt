/*
 * Binds the shipmentId of a DirectionForShipmentQuery, encoded by the shipmentDataAdapters
 * shipmentIdAdapter, to the statement's first parameter.
 */
package app.data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class ShipmentIdBinderC(
  private val shipmentDataQueries: ShipmentDataQueriesImpl,
  private val query: ShipmentDataQueriesImpl.DirectionForShipmentQuery<*>
) {
  fun bind(statement: SqlPreparedStatement) {
    statement.bindString(1, shipmentDataQueries.`database`.shipmentDataAdapters.shipmentIdAdapter.encode(query.shipmentId))
  }
}
