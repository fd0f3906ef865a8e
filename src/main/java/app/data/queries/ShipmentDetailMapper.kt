/*
 * Builds a T from a ten-column shipment row: the id, timestamps and direction go through the
 * database's shipmentDataAdapters, text columns are read as they are, and the two integer flags
 * become Booleans.
 */
package app.data.queries

import app.data.Timestamp
import app.di.Direction
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.db.SqlCursor

class ShipmentDetailMapper<T : Any>(
  private val factory: (
    ShipmentId, String, String?, String?, String?, Timestamp, Timestamp?, Boolean, Boolean, Direction
  ) -> T,
  private val shipmentDataQueries: ShipmentDataQueriesImpl
) {
  /**
   * Columns 0, 1, 5, 7, 8 and 9 must be non-null or the !! throws; columns 2 to 4 may be null and
   * pass straight through. Columns 7 and 8 are true only for 1.
   */
  fun mapRow(cursor: SqlCursor): T = factory(
    shipmentDataQueries.`database`.shipmentDataAdapters.shipmentIdAdapter.decode(cursor.getString(0)!!),
    cursor.getString(1)!!,
    cursor.getString(2),
    cursor.getString(3),
    cursor.getString(4),
    shipmentDataQueries.`database`.shipmentDataAdapters.dateAddedAdapter.decode(cursor.getLong(5)!!),
    when (val value = cursor.getLong(6)) {
      // A NULL in column 6 gives a null timestamp without calling timestampAdapter.
      null -> null
      else -> shipmentDataQueries.`database`.shipmentDataAdapters.timestampAdapter.decode(value)
    },
    cursor.getLong(7)!! == 1L,
    cursor.getLong(8)!! == 1L,
    shipmentDataQueries.`database`.shipmentDataAdapters.directionAdapter.decode(cursor.getLong(9)!!)
  )
}
