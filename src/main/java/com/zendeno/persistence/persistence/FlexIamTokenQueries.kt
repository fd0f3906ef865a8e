/*
 * Keeps one IAM token string per shipment id in FlexIamToken, encoding the shipment id through
 * flexIamTokenAdapter on every read, insert and delete. Tokens can be deleted per shipment, wiped
 * with the table, or overwritten in bulk by invalidateAllIamTokens, which keeps the rows.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class FlexIamTokenQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.FlexIamTokenQueries {
  override val readTables: Set<String> = setOf("FlexIamToken")

  /**
   * A shipment with no row gives an empty result. After invalidateAllIamTokens, this returns the
   * literal INVALID TOKEN for every stored shipment.
   */
  override fun selectIamToken(shipmentId: ShipmentId): Query<String> =
      query("FlexIamToken.sq:selectIamToken", """
      |SELECT iamToken
      |FROM FlexIamToken
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.flexIamTokenAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    cursor.getString(0)!!
  }

  override fun insertIamToken(shipmentId: ShipmentId, iamToken: String) {
    write("FlexIamToken.sq:insertIamToken", """
        |INSERT INTO FlexIamToken(shipmentId, iamToken)
        |VALUES (?, ?)
        """.trimMargin(), 2, "FlexIamToken") {
      bindString(1, database.flexIamTokenAdapter.shipmentIdAdapter.encode(shipmentId))
      bindString(2, iamToken)
    }
  }

  override fun deleteIamToken(shipmentId: ShipmentId) {
    write("FlexIamToken.sq:deleteIamToken", """
        |DELETE
        |FROM FlexIamToken
        |WHERE shipmentId = ?
        """.trimMargin(), 1, "FlexIamToken") {
      bindString(1, database.flexIamTokenAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  /**
   * Keeps the rows but makes every stored token unusable, so the next request has to fetch a new one.
   */
  override fun invalidateAllIamTokens() {
    // There is no WHERE clause, so every row is updated and no parameters are bound.
    write("FlexIamToken.sq:invalidateAllIamTokens", """
        |UPDATE FlexIamToken
        |SET iamToken = 'INVALID TOKEN'
        """.trimMargin(), 0, "FlexIamToken")
  }

  override fun deleteAll() {
    write("FlexIamToken.sq:deleteAll", "DELETE FROM FlexIamToken", 0, "FlexIamToken")
  }
}
