/*
 * Keeps request data per delegate id in ProfileGarsaViaData: a type stored as a long through its
 * adapter, and an optional otpKey string. It offers reads of each field, an insert, and deletes by
 * id or of all rows. Every statement encodes the delegate id through profileGarsaViaDataAdapter
 * before binding it.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.DelegateId
import com.zendeno.persistence.PersistedGarsaViaType
import com.zendeno.persistence.SelectOtpKey
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class ProfileGarsaViaDataQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ProfileGarsaViaDataQueries {
  override val readTables: Set<String> = setOf("ProfileGarsaViaData")

  /**
   * The type is decoded with !!, so the column is taken to be set in every row. An id without
   * request data gives an empty result.
   */
  override fun selectType(delegateId: DelegateId): Query<PersistedGarsaViaType> =
      query("ProfileGarsaViaData.sq:selectType", """
      |SELECT type
      |FROM ProfileGarsaViaData
      |WHERE delegateId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.profileGarsaViaDataAdapter.delegateIdAdapter.encode(delegateId))
  }) { cursor ->
    database.profileGarsaViaDataAdapter.typeAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * otpKey is nullable and goes to the mapper unchanged. A delegate with data but no key gives one
   * row whose value is null, which differs from no row at all for an unknown id.
   */
  override fun <T : Any> selectOtpKey(delegateId: DelegateId, mapper: (String?) -> T): Query<T> =
      query("ProfileGarsaViaData.sq:selectOtpKey", """
      |SELECT otpKey
      |FROM ProfileGarsaViaData
      |WHERE delegateId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.profileGarsaViaDataAdapter.delegateIdAdapter.encode(delegateId))
  }) { cursor ->
    mapper(cursor.getString(0))
  }

  override fun selectOtpKey(delegateId: DelegateId): Query<SelectOtpKey> =
      selectOtpKey(delegateId, ::SelectOtpKey)

  override fun deleteRequestData(delegateId: DelegateId) {
    write("ProfileGarsaViaData.sq:deleteRequestData", """
        |DELETE FROM ProfileGarsaViaData
        |WHERE delegateId = ?
        """.trimMargin(), 1, "ProfileGarsaViaData") {
      bindString(1, database.profileGarsaViaDataAdapter.delegateIdAdapter.encode(delegateId))
    }
  }

  override fun deleteAll() {
    // No placeholders, hence the count 0. Every request data row is removed.
    write("ProfileGarsaViaData.sq:deleteAll", "DELETE FROM ProfileGarsaViaData", 0,
        "ProfileGarsaViaData")
  }

  override fun insertGarsaViaData(
    delegateId: DelegateId,
    type: PersistedGarsaViaType,
    otpKey: String?
  ) {
    write("ProfileGarsaViaData.sq:insertGarsaViaData", """
        |INSERT INTO ProfileGarsaViaData(
        |    delegateId,
        |    type,
        |    otpKey
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3, "ProfileGarsaViaData") {
      bindString(1, database.profileGarsaViaDataAdapter.delegateIdAdapter.encode(delegateId))
      bindLong(2, database.profileGarsaViaDataAdapter.typeAdapter.encode(type))
      // otpKey is bound as it is, so a null key is stored as NULL.
      bindString(3, otpKey)
    }
  }
}
