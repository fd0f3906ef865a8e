/*
 * Maintains the ProfileDelegate table and offers three observable reads of it: one delegate's
 * name, one delegate joined with its ProfileGarsaViaData type, and all delegates. Each read is a
 * Query registered in one of three listener lists owned here. Every insert, delete or clear runs
 * one driver statement and then notifies all three lists, so any open read re-runs after any
 * write. Ids, names and statuses pass through profileDelegateAdapter on both the write and read
 * paths, so the stored forms match.
 */
package app.data.queries

import app.delivery2.IdentityVerificationView
import app.delivery2.ProfileDelegate
import app.delivery2.RequestStatus
import app.delivery2.SelectProfileDelegate
import app.delivery2.VerificationMethod
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.`internal`.copyOnWriteList

internal class ProfileDelegateQueries(
  private val database: ParcelDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), IdentityVerificationView {
  // Live queries per select statement, notified after writes to ProfileDelegate.
  internal val allProfileDelegateListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds the live selectProfileDelegate queries, which are the only ones here that read the
   * joined ProfileGarsaViaData table.
   */
  internal val profileDelegateListeners: MutableList<Query<*>> = copyOnWriteList()

  internal val delegateNameListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The !! assumes the name column is never NULL; a NULL there throws while a row is being mapped,
   * not when the query is built.
   */
  override fun selectDelegateName(delegateId: String): Query<DelegateName> = DelegateNameQuery(delegateId) { cursor ->
    database.profileDelegateAdapter.nameAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * When the delegate has no ProfileGarsaViaData row, registerType arrives as null.
   */
  override fun selectProfileDelegate(delegateId: String): Query<SelectProfileDelegate> =
      selectProfileDelegateQuery(delegateId) { delegateId_, name, status, registerType ->
    SelectProfileDelegate(
      delegateId_,
      name,
      status,
      registerType
    )
  }

  override fun selectProfileDelegates(): Query<ProfileDelegate> = selectAllProfileDelegates { delegateId, name,
      status ->
    ProfileDelegate(
      delegateId,
      name,
      status
    )
  }

  /**
   * The status is stored as a Long through statusAdapter. The name is wrapped in DelegateName
   * before encoding, using the same adapter that selectDelegateName decodes with.
   */
  override fun insertDelegate(
    delegateId: String,
    name: String,
    status: RequestStatus,
  ) {
driver.execute(  identifier = -288029999,
sql = """
        |INSERT INTO ProfileDelegate(
        |    delegateId,
        |    name,
        |    status
        |) VALUES (?, ?, ?)
        """.trimMargin(),
    parameters = 3) {
    bindString(1, database.profileDelegateAdapter.delegateIdAdapter.encode(DelegateId(delegateId)))
    bindString(2, database.profileDelegateAdapter.nameAdapter.encode(DelegateName(name)))
    bindLong(3, database.profileDelegateAdapter.statusAdapter.encode(status))
}
    // All three lists are notified even though the insert touches a single id, so unrelated open
    // queries re-run too.
    notifyQueries(-288029999) { database.profileDelegateQueries.allProfileDelegateListeners + database.profileDelegateQueries.profileDelegateListeners + database.profileDelegateQueries.delegateNameListeners }
  }

  /**
   * Only the ProfileDelegate row is deleted, and any ProfileGarsaViaData rows for the id stay.
   * Because the joined query starts from ProfileDelegate, it then returns no row for that id.
   */
  override fun deleteDelegate(delegateId: String) {
driver.execute(  identifier = 630830019,
sql = """
        |DELETE FROM ProfileDelegate
        |WHERE delegateId = ?
        """.trimMargin(),
    parameters = 1) {
    bindString(1, database.profileDelegateAdapter.delegateIdAdapter.encode(DelegateId(delegateId)))
}
    notifyQueries(630830019) { database.profileDelegateQueries.allProfileDelegateListeners + database.profileDelegateQueries.profileDelegateListeners + database.profileDelegateQueries.delegateNameListeners }
  }

  /**
   * After this runs, selectProfileDelegates yields an empty result and both single-id reads yield
   * no row.
   */
  override fun clear() {
driver.execute(  identifier = -1373358941,
sql = """DELETE FROM ProfileDelegate""",
    parameters = 0)
    notifyQueries(-1373358941) { database.profileDelegateQueries.allProfileDelegateListeners + database.profileDelegateQueries.profileDelegateListeners + database.profileDelegateQueries.delegateNameListeners }
  }

  private inner class DelegateNameQuery<out T : Any>(
    private val delegateId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(delegateNameListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(   identifier = 350766783,
    sql = """
    |SELECT name
    |FROM ProfileDelegate
    |WHERE delegateId = ?
    """.trimMargin(),
        parameters = 1) {
        bindString(1, database.profileDelegateAdapter.delegateIdAdapter.encode(DelegateId(delegateId)))
    }

    override fun toString(): String = "ProfileDelegate.sq:selectDelegateName"
  }

  /**
   * Index 3 is read as nullable because the LEFT JOIN leaves registerType NULL when no
   * ProfileGarsaViaData row matches; only a present value is decoded with
   * profileGarsaViaDataAdapter. For example, a delegate with no request data maps to (id, name,
   * status, null). If several ProfileGarsaViaData rows share the id, one result row comes back per
   * match.
   */
  fun <T : Any> selectProfileDelegateQuery(delegateId: String, mapper: (
    DelegateId,
    DelegateName,
    RequestStatus,
    VerificationMethod?,
  ) -> T): Query<T> = ProfileDelegateQuery(delegateId) { cursor ->
    mapper(
      database.profileDelegateAdapter.delegateIdAdapter.decode(cursor.getString(0)!!),
      database.profileDelegateAdapter.nameAdapter.decode(cursor.getString(1)!!),
      database.profileDelegateAdapter.statusAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3)?.let { database.profileGarsaViaDataAdapter.typeAdapter.decode(it) }
    )
  }

  /**
   * This query is registered only under profileDelegateListeners. Writes to
   * ProfileGarsaViaData made elsewhere do not refresh it unless they notify this list.
   */
  private inner class ProfileDelegateQuery<out T : Any>(
    private val delegateId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(profileDelegateListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(   identifier = -336199969,
    sql = """
    |SELECT profileDelegate.delegateId,
    |       profileDelegate.name,
    |       profileDelegate.status,
    |       requestData.type AS registerType
    |FROM ProfileDelegate AS profileDelegate
    |LEFT JOIN ProfileGarsaViaData AS requestData ON requestData.delegateId = profileDelegate.delegateId
    |WHERE profileDelegate.delegateId = ?
    """.trimMargin(),
        parameters = 1) {
        bindString(1, database.profileDelegateAdapter.delegateIdAdapter.encode(DelegateId(delegateId)))
    }

    override fun toString(): String = "ProfileDelegate.sq:selectProfileDelegate"
  }

  /**
   * SELECT * is read by position, so indices 0, 1 and 2 rely on the table declaring delegateId,
   * name and status first and in that order. The leading number is this statement's identifier for
   * the driver.
   */
  fun <T : Any> selectAllProfileDelegates(mapper: (
    DelegateId,
    DelegateName,
    RequestStatus,
  ) -> T): Query<T> = Query(-1832264332, allProfileDelegateListeners, driver, "ProfileDelegate.sq", "selectProfileDelegates", "SELECT * FROM ProfileDelegate") { cursor ->
    mapper(
      database.profileDelegateAdapter.delegateIdAdapter.decode(cursor.getString(0)!!),
      database.profileDelegateAdapter.nameAdapter.decode(cursor.getString(1)!!),
      database.profileDelegateAdapter.statusAdapter.decode(cursor.getLong(2)!!)
    )
  }
}
