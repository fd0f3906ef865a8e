/*
 * Builds a T from a row of shipment id, text and direction, decoding the id and direction through
 * shipmentDataAdapters; a NULL in any of the three columns throws through the !!.
 */
package app.data.queries

import app.di.Direction
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.db.SqlCursor

class ThreeColumnRowMapper<T : Any>(
  private val mapper: (ShipmentId, String, Direction) -> T,
  private val shipmentDataQueries: ShipmentDataQueriesImpl
) {
  fun mapRow(cursor: SqlCursor): T = mapper(
    shipmentDataQueries.`database`.shipmentDataAdapters.shipmentIdAdapter.decode(cursor.getString(0)!!),
    cursor.getString(1)!!,
    shipmentDataQueries.`database`.shipmentDataAdapters.directionAdapter.decode(cursor.getLong(2)!!)
  )
}
