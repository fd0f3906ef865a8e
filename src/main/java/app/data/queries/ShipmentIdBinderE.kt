/*
 * Binds the shipmentId of a SendingTypeDataQuery to the first parameter, encoded by the
 * shipmentIdAdapter of the sendingTypeAdapters group.
 */
package app.data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class ShipmentIdBinderE(
  private val shipmentDataQueries: ShipmentDataQueriesImpl,
  private val query: ShipmentDataQueriesImpl.SendingTypeDataQuery<*>
) {
  fun bind(statement: SqlPreparedStatement) {
    statement.bindString(1, shipmentDataQueries.`database`.sendingTypeAdapters.shipmentIdAdapter.encode(query.shipmentId))
  }
}
