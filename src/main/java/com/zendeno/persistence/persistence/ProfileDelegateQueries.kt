/*
 * Reads and writes ProfileDelegate rows, each holding a delegate id, a name and a status. It also
 * reads a single delegate joined with its request type from ProfileGarsaViaData. Ids, names and
 * statuses go through profileDelegateAdapter: encoded when a parameter is bound and decoded when a
 * column is read. Both single-delegate methods share one private query whose type is nullable.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.persistence.PersistedGarsaViaType
import com.zendeno.persistence.PersistedProfileDelegateStatus
import com.zendeno.persistence.ProfileDelegate
import com.zendeno.persistence.SelectProfileDelegate
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class ProfileDelegateQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ProfileDelegateQueries {
  /**
   * ProfileGarsaViaData is listed because the single-delegate query LEFT JOINs it.
   */
  override val readTables: Set<String> = setOf("ProfileDelegate", "ProfileGarsaViaData")

  /**
   * SELECT * is read by position, so indexes 0 to 2 assume the table's columns are delegateId,
   * name and status, the order insertDelegate also uses. All three are read with !!, so a stored
   * null would throw.
   */
  override fun <T : Any> selectProfileDelegates(mapper: (
    delegateId: DelegateId,
    name: DelegateName,
    status: PersistedProfileDelegateStatus
  ) -> T): Query<T> = query("ProfileDelegate.sq:selectProfileDelegates", """
      |SELECT *
      |FROM ProfileDelegate
      """.trimMargin()) { cursor ->
    mapper(
      database.profileDelegateAdapter.delegateIdAdapter.decode(cursor.getString(0)!!),
      database.profileDelegateAdapter.nameAdapter.decode(cursor.getString(1)!!),
      database.profileDelegateAdapter.statusAdapter.decode(cursor.getLong(2)!!)
    )
  }

  override fun selectProfileDelegates(): Query<ProfileDelegate> =
      selectProfileDelegates(::ProfileDelegate)

  /**
   * The request type comes from ProfileGarsaViaData; a delegate without request data has none.
   */
  private fun <T : Any> selectProfileDelegateRow(delegateId: DelegateId, mapper: (
    delegateId: DelegateId,
    name: DelegateName,
    status: PersistedProfileDelegateStatus,
    registerType: PersistedGarsaViaType?
  ) -> T): Query<T> = query("ProfileDelegate.sq:selectProfileDelegate", """
      |SELECT profileDelegate.delegateId,
      |       profileDelegate.name,
      |       profileDelegate.status,
      |       requestData.type AS registerType
      |FROM ProfileDelegate AS profileDelegate
      |LEFT JOIN ProfileGarsaViaData AS requestData ON requestData.delegateId = profileDelegate.delegateId
      |WHERE profileDelegate.delegateId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.profileDelegateAdapter.delegateIdAdapter.encode(delegateId))
  }) { cursor ->
    mapper(
      database.profileDelegateAdapter.delegateIdAdapter.decode(cursor.getString(0)!!),
      database.profileDelegateAdapter.nameAdapter.decode(cursor.getString(1)!!),
      database.profileDelegateAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3)?.let { database.profileGarsaViaDataAdapter.typeAdapter.decode(it) }
    )
  }

  /**
   * Narrows the joined type with !!. When the query runs, a delegate with no ProfileGarsaViaData
   * row throws a NullPointerException in this mapping instead of reaching the caller's mapper.
   */
  override fun <T : Any> selectProfileDelegate(delegateId: DelegateId, mapper: (
    delegateId: DelegateId,
    name: DelegateName,
    status: PersistedProfileDelegateStatus,
    type: PersistedGarsaViaType
  ) -> T): Query<T> = selectProfileDelegateRow(delegateId) { id, name, status, type ->
    mapper(id, name, status, type!!)
  }

  /**
   * The SelectProfileDelegate constructor reference accepts a null fourth argument, so delegates
   * lacking request data come through this variant with no type. An id with no ProfileDelegate row
   * gives an empty result.
   */
  override fun selectProfileDelegate(delegateId: DelegateId): Query<SelectProfileDelegate> =
      selectProfileDelegateRow(delegateId, ::SelectProfileDelegate)

  override fun deleteAll() {
    // No placeholders, hence the count 0. The statement changes only ProfileDelegate.
    write("ProfileDelegate.sq:deleteAll", "DELETE FROM ProfileDelegate", 0, "ProfileDelegate")
  }

  override fun deleteDelegate(delegateId: DelegateId) {
    // Removes only the ProfileDelegate row. Request data for the same id is deleted separately
    // through ProfileGarsaViaDataQueries.deleteRequestData.
    write("ProfileDelegate.sq:deleteDelegate", """
        |DELETE FROM ProfileDelegate
        |WHERE delegateId = ?
        """.trimMargin(), 1, "ProfileDelegate") {
      bindString(1, database.profileDelegateAdapter.delegateIdAdapter.encode(delegateId))
    }
  }

  override fun insertDelegate(
    delegateId: DelegateId,
    name: DelegateName,
    status: PersistedProfileDelegateStatus
  ) {
    // The three binds follow the column list, with status stored as a long through its adapter.
    write("ProfileDelegate.sq:insertDelegate", """
        |INSERT INTO ProfileDelegate(
        |    delegateId,
        |    name,
        |    status
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3, "ProfileDelegate") {
      bindString(1, database.profileDelegateAdapter.delegateIdAdapter.encode(delegateId))
      bindString(2, database.profileDelegateAdapter.nameAdapter.encode(name))
      bindLong(3, database.profileDelegateAdapter.statusAdapter.encode(status))
    }
  }

  /**
   * Gives no row for an unknown id. The name is decoded with !!, so a stored null would throw.
   */
  override fun selectDelegateName(delegateId: DelegateId): Query<DelegateName> =
      query("ProfileDelegate.sq:selectDelegateName", """
      |SELECT name
      |FROM ProfileDelegate
      |WHERE delegateId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.profileDelegateAdapter.delegateIdAdapter.encode(delegateId))
  }) { cursor ->
    database.profileDelegateAdapter.nameAdapter.decode(cursor.getString(0)!!)
  }
}
