/*
 * Binds the itemId of an ItemCustomSenderNameQuery, encoded by the itemIdAdapter, to the
 * statement's first parameter.
 */
package app.data.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

class ItemIdBinder(
  private val shipmentDataQueries: ShipmentDataQueriesImpl,
  private val query: ShipmentDataQueriesImpl.ItemCustomSenderNameQuery<*>
) {
  fun bind(statement: SqlPreparedStatement) {
    statement.bindString(1, shipmentDataQueries.`database`.itemIdAdapters.itemIdAdapter.encode(query.itemId))
  }
}
