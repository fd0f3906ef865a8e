/*
 * Binds an optional archive timestamp to parameter 1 and a shipment id to parameter 2 of a
 * statement.
 */
package app.data.queries

import app.data.Timestamp
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.db.SqlPreparedStatement

class NullableDateShipmentBinder(
  private val dateArchived: Timestamp?,
  private val shipmentDataQueries: ShipmentDataQueriesImpl,
  private val shipmentId: ShipmentId
) {
  fun bind(statement: SqlPreparedStatement) {
    // A null dateArchived is bound as SQL NULL without calling the adapter; otherwise
    // timestampAdapter turns it into a Long.
    statement.bindLong(1, if (dateArchived != null) shipmentDataQueries.`database`.shipmentDataAdapters.timestampAdapter.encode(dateArchived) else null)
    statement.bindString(2, shipmentDataQueries.`database`.shipmentDataAdapters.shipmentIdAdapter.encode(shipmentId))
  }
}
