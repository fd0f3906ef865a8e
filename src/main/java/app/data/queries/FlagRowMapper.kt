/*
 * Builds a T from one four-column row by converting each column and passing it to the supplied
 * mapper; a NULL in columns 0 to 2 throws through the !!.
 */
package app.data.queries

import app.data.Timestamp
import app.di.Direction
import com.squareup.sqldelight.db.SqlCursor

class FlagRowMapper<T : Any>(
  private val mapper: (Timestamp, Boolean, Direction, Boolean?) -> T,
  private val shipmentDataQueries: ShipmentDataQueriesImpl
) {
  // Boolean columns are stored as 0/1 integers.
  fun mapRow(cursor: SqlCursor): T = mapper(
    shipmentDataQueries.`database`.shipmentDataAdapters.dateAddedAdapter.decode(cursor.getLong(0)!!),
    cursor.getLong(1)!! == 1L,
    shipmentDataQueries.`database`.shipmentDataAdapters.directionAdapter.decode(cursor.getLong(2)!!),
    when (val value = cursor.getLong(3)) {
      // NULL stays null rather than becoming false; any value other than 1, such as 2, gives
      // false.
      null -> null
      else -> value == 1L
    }
  )
}
