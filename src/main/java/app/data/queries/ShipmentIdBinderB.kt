/*
 * Binds the shipmentId of a ShipmentCustomSenderNameQuery, encoded by the shipmentDataAdapters
 * shipmentIdAdapter, to the statement's first parameter.
 */
package app.data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class ShipmentIdBinderB(
  private val shipmentDataQueries: ShipmentDataQueriesImpl,
  private val query: ShipmentDataQueriesImpl.ShipmentCustomSenderNameQuery<*>
) {
  fun bind(statement: SqlPreparedStatement) {
    statement.bindString(1, shipmentDataQueries.`database`.shipmentDataAdapters.shipmentIdAdapter.encode(query.shipmentId))
  }
}
