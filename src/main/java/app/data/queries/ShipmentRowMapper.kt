/*
 * Builds a T from an eight-column row by reading the strings as they are and decoding column 3
 * through the direction adapter.
 */
package app.data.queries

import app.di.Direction
import com.squareup.sqldelight.db.SqlCursor

class ShipmentRowMapper<T : Any>(
  private val factory: (String?, String?, String?, Direction, String, String?, String?, String?) -> T,
  private val shipmentDataQueries: ShipmentDataQueriesImpl
) {
  /**
   * Only columns 3 and 4 are required; a NULL in either throws through the !!, while the other six
   * may be null.
   */
  fun mapRow(cursor: SqlCursor): T = factory(
    cursor.getString(0),
    cursor.getString(1),
    cursor.getString(2),
    shipmentDataQueries.`database`.shipmentDataAdapters.directionAdapter.decode(cursor.getLong(3)!!),
    cursor.getString(4)!!,
    cursor.getString(5),
    cursor.getString(6),
    cursor.getString(7)
  )
}
