/*
 * Binds the direction and isArchived fields of a DirectionCountQuery to parameters 1 and 2.
 */
package app.data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class ItemIdFlagBinder(
  private val shipmentDataQueries: ShipmentDataQueriesImpl,
  private val query: ShipmentDataQueriesImpl.DirectionCountQuery<*>
) {
  fun bind(statement: SqlPreparedStatement) {
    statement.bindLong(1, shipmentDataQueries.`database`.shipmentDataAdapters.directionAdapter.encode(query.direction))
    // isArchived is written as 1 or 0, matching the == 1L test the row mappers use.
    statement.bindLong(2, if (query.isArchived) 1L else 0L)
  }
}
