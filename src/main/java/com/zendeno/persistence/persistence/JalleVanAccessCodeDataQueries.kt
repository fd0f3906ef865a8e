/*
 * Stores an optional access code and lock type for each item in JalleVanAccessCodeData and reads
 * them back. The item id is encoded as text and the lock type as a long through the table's
 * adapters, and both are decoded the same way when read. Nullable columns bypass the adapter
 * entirely: a null lock type binds NULL, and a NULL column reads as null. The table can only be
 * cleared as a whole.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.JalleVanAccessCodeData
import com.zendeno.persistence.PersistedBoxLockTypeData
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class JalleVanAccessCodeDataQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.JalleVanAccessCodeDataQueries {
  override val readTables: Set<String> = setOf("JalleVanAccessCodeData")

  /**
   * SELECT * maps columns by position (itemId, code, lockType), so the table's column order must
   * stay as it is. Column 0 alone is asserted non-null.
   */
  override fun <T : Any> selectJalleVanAccessCodeData(itemId: ItemId, mapper: (
    itemId: ItemId,
    code: String?,
    lockType: PersistedBoxLockTypeData?
  ) -> T): Query<T> = query("JalleVanAccessCodeData.sq:selectJalleVanAccessCodeData", """
      |SELECT *
      |FROM JalleVanAccessCodeData
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.jalleVanAccessCodeDataAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    mapper(
      database.jalleVanAccessCodeDataAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1),
      cursor.getLong(2)?.let { database.jalleVanAccessCodeDataAdapter.lockTypeAdapter.decode(it) }
    )
  }

  override fun selectJalleVanAccessCodeData(itemId: ItemId): Query<JalleVanAccessCodeData> = selectJalleVanAccessCodeData(itemId, ::JalleVanAccessCodeData)

  override fun deleteAll() {
    write("JalleVanAccessCodeData.sq:deleteAll", "DELETE FROM JalleVanAccessCodeData", 0, "JalleVanAccessCodeData")
  }

  override fun insertJalleVanAccessCodeData(
    itemId: ItemId,
    code: String?,
    lockType: PersistedBoxLockTypeData?
  ) {
    write("JalleVanAccessCodeData.sq:insertJalleVanAccessCodeData", """
        |INSERT INTO JalleVanAccessCodeData(
        |    itemId,
        |    code,
        |    lockType
        |) VALUES (?,?,?)
        """.trimMargin(), 3, "JalleVanAccessCodeData") {
      bindString(1, database.jalleVanAccessCodeDataAdapter.itemIdAdapter.encode(itemId))
      bindString(2, code)
      // The lock type is optional, so the adapter is called only for a non-null value, mirroring
      // the null check on decode.
      bindLong(3, lockType?.let { database.jalleVanAccessCodeDataAdapter.lockTypeAdapter.encode(it) })
    }
  }
}
