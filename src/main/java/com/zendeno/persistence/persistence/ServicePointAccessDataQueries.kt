/*
 * Writes service point access rows, each holding an item id, an optional access key and an access
 * method, and can clear the whole table. The item id and method are converted through the
 * ServicePointAccessData adapters before binding, and a null accessKey is bound as SQL NULL.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.ServicePointAccessDataAccessMethod
import com.squareup.sqldelight.db.SqlDriver

internal class ServicePointAccessDataQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ServicePointAccessDataQueries {
  /**
   * Empty because nothing in this class selects from the database.
   */
  override val readTables: Set<String> = emptySet()

  override fun insertServicePointAccessData(
    itemId: ItemId,
    accessKey: String?,
    accessMethod: ServicePointAccessDataAccessMethod
  ) {
    write("ServicePointAccessData.sq:insertServicePointAccessData", """
        |INSERT INTO ServicePointAccessData(
        |    itemId,
        |    accessKey,
        |    accessMethod
        |) VALUES (?,?,?)
        """.trimMargin(), 3, "ServicePointAccessData") {
      bindString(1, database.servicePointAccessDataAdapter.itemIdAdapter.encode(itemId))
      bindString(2, accessKey)
      bindLong(3, database.servicePointAccessDataAdapter.accessMethodAdapter.encode(accessMethod))
    }
  }

  override fun deleteAll() {
    write("ServicePointAccessData.sq:deleteAll", "DELETE FROM ServicePointAccessData", 0,
        "ServicePointAccessData")
  }
}
