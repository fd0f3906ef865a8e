/*
 * Builds a T from a row of shipment id, date added, direction and an optional Long by converting
 * the first three through the database's adapters.
 */
package app.data.queries

import app.data.Timestamp
import app.di.Direction
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.db.SqlCursor

class FourColumnRowMapper<T : Any>(
  private val mapper: (ShipmentId, Timestamp, Direction, Long?) -> T,
  private val shipmentDataQueries: ShipmentDataQueriesImpl
) {
  /**
   * Column 0 is decoded with the shipmentIdAdapter of the itemIdAdapters group and columns 1 and 2
   * with shipmentDataAdapters; column 3 passes through and may be null, while a NULL in columns 0
   * to 2 throws.
   */
  fun mapRow(cursor: SqlCursor): T = mapper(
    shipmentDataQueries.`database`.itemIdAdapters.shipmentIdAdapter.decode(cursor.getString(0)!!),
    shipmentDataQueries.`database`.shipmentDataAdapters.dateAddedAdapter.decode(cursor.getLong(1)!!),
    shipmentDataQueries.`database`.shipmentDataAdapters.directionAdapter.decode(cursor.getLong(2)!!),
    cursor.getLong(3)
  )
}
