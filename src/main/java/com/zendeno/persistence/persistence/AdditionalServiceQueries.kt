/*
 * Implements the AdditionalService queries as writes through TrackingQueriesBase.write. Each write
 * is given a statement identifier, the SQL, the number of ? parameters and the table it changes,
 * plus a binder for those parameters.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.db.SqlDriver

internal class AdditionalServiceQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.AdditionalServiceQueries {
  /**
   * No query here reads a table, so the set is empty.
   */
  override val readTables: Set<String> = emptySet()

  override fun deleteAdditionalService(shipmentId: ShipmentId) {
    write("AdditionalService.sq:deleteAdditionalService", """
        |DELETE FROM AdditionalService
        |WHERE shipmentId = ?
        """.trimMargin(), 1, "AdditionalService") {
      bindString(1, database.additionalServiceAdapter.shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun deleteAdditionalServiceForSearchString(searchString: String) {
    // The subquery returns the first matching shipment; with no match it yields NULL, which equals
    // nothing, so no row is deleted.
    write("AdditionalService.sq:deleteAdditionalServiceForSearchString", """
        |DELETE FROM AdditionalService
        |WHERE shipmentId = (SELECT shipmentId FROM Shipment WHERE searchString = ?)
        """.trimMargin(), 1, "AdditionalService") {
      bindString(1, searchString)
    }
  }

  override fun insertAdditionalService(shipmentId: ShipmentId, code: String, name: String?) {
    write("AdditionalService.sq:insertAdditionalService", """
        |INSERT INTO AdditionalService(shipmentId, code, name)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3, "AdditionalService") {
      bindString(1, database.additionalServiceAdapter.shipmentIdAdapter.encode(shipmentId))
      bindString(2, code)
      // A null name is bound as SQL NULL.
      bindString(3, name)
    }
  }

  override fun deleteAll() {
    // There are zero parameters, so no binder is passed.
    write("AdditionalService.sq:deleteAll", "DELETE FROM AdditionalService", 0,
        "AdditionalService")
  }
}
