/*
 * Keeps an optional pin code and an optional identification value per item id in CleveronStatus.
 * Item ids pass through cleveronStatusAdapter as strings and identification values as longs, on
 * insert and on read alike. A null pin code or identification is stored and returned as null
 * without touching an adapter.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.CleveronStatus
import com.zendeno.persistence.PersistedCleveronIdentification
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class CleveronStatusQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.CleveronStatusQueries {
  override val readTables: Set<String> = setOf("CleveronStatus")

  /**
   * Column indices follow the table order itemId, pinCode, identification; only itemId is asserted
   * non-null, so a row with a null itemId fails at !!.
   */
  override fun <T : Any> selectCleveronStatus(itemId: ItemId, mapper: (
    itemId: ItemId,
    pinCode: String?,
    identification: PersistedCleveronIdentification?
  ) -> T): Query<T> = query("CleveronStatus.sq:selectCleveronStatus", """
      |SELECT *
      |FROM CleveronStatus
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.cleveronStatusAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    mapper(
      database.cleveronStatusAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1),
      cursor.getLong(2)?.let { database.cleveronStatusAdapter.identificationAdapter.decode(it) }
    )
  }

  override fun selectCleveronStatus(itemId: ItemId): Query<CleveronStatus> =
      selectCleveronStatus(itemId, ::CleveronStatus)

  override fun deleteAll() {
    write("CleveronStatus.sq:deleteAll", "DELETE FROM CleveronStatus", 0, "CleveronStatus")
  }

  override fun insertCleveronStatus(
    itemId: ItemId,
    pinCode: String?,
    identification: PersistedCleveronIdentification?
  ) {
    write("CleveronStatus.sq:insertCleveronStatus", """
        |INSERT INTO CleveronStatus(
        |    itemId,
        |    pinCode,
        |    identification
        |) VALUES (?,?,?)
        """.trimMargin(), 3, "CleveronStatus") {
      bindString(1, database.cleveronStatusAdapter.itemIdAdapter.encode(itemId))
      bindString(2, pinCode)
      // A null identification binds NULL; otherwise the adapter's long encoding is stored, and the
      // select decodes it with the same adapter.
      bindLong(3, identification?.let { database.cleveronStatusAdapter.identificationAdapter.encode(it) })
    }
  }
}
