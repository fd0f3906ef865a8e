/*
 * Wraps the app database's delegate, delegate-detail and summary queries in suspend and Flow
 * calls, running every one-shot query on Dispatchers.IO so callers can use them from the main
 * thread. Reads return the first matching row or null, or a full list, and the delegate list can
 * also be watched as a Flow. replaceDelegates syncs the stored delegate list to a new one inside a
 * single transaction. clearAllTables empties every query group the database exposes.
 */
package app.delegate

import app.delivery2.AppDatabase
import app.delivery2.ProfileDelegate
import app.delivery2.ProfileGarsaViaData
import com.zendeno.data.DelegateId
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DelegateRepository(private val database: AppDatabase) {
    /**
     * SQLDelight's asFlow re-runs selectAll and emits a fresh full list each time the delegate
     * table is reported changed, so collectors see updates without polling.
     */
    fun observeDelegates() = database.profileDelegateQueries.selectAll().asFlow().mapToList()
    suspend fun selectDelegate(delegateId: String) {
        withContext(Dispatchers.IO) {
            // The selected flag is written through the detail queries (profileGarsaViaData), not
            // the delegate list queries.
            database.profileGarsaViaDataQueries.markSelected(delegateId)
        }
    }

    suspend fun findDelegate(delegateId: String) = withContext(Dispatchers.IO) {
        database.profileDelegateQueries.selectById(delegateId).executeAsOneOrNull()
    }

    /**
     * The id may be null and is passed straight to the query; when no row matches, the result is
     * null and so is the returned name.
     */
    suspend fun fetchDelegateName(delegateId: String?) = withContext(Dispatchers.IO) {
        database.profileDelegateQueries.selectName(delegateId).executeAsOneOrNull()
    }?.value

    /**
     * Returns only the otpKey column of the detail row for this id, or null when the row is
     * absent.
     */
    suspend fun getDelegateOption(delegateId: String) = withContext(Dispatchers.IO) {
        database.profileGarsaViaDataQueries.selectOtpKey(delegateId).executeAsOneOrNull()
    }?.otpKey

    suspend fun getCurrentDelegateSummary() = withContext(Dispatchers.IO) {
        database.delegateSummaryQueries.selectCurrent().executeAsList()
    }

    /**
     * Runs inside one transaction so observers of the delegate table never see a half-replaced
     * list. If stored ids are {a, b} and the list holds {b, c}, then a is deleted and b and c are
     * each inserted. An empty list deletes every stored delegate.
     */
    suspend fun replaceDelegates(delegates: List<ProfileDelegate>) {
        withContext(Dispatchers.IO) {
            database.transaction {
                // Collects the incoming ids once into a set so each stored row is checked against
                // them by a single lookup.
                val knownIds = delegates.map { delegate ->
                    DelegateId(delegate.delegateId)
                }.toSet()
                // Stale rows are removed before any inserts so that only ids in the new list
                // remain afterwards.
                database.profileDelegateQueries.selectAll().executeAsList()
                    .asSequence()
                    .filter { delegate ->
                        DelegateId(delegate.delegateId) !in knownIds
                    }
                    .map { delegate ->
                        DelegateId(delegate.delegateId)
                    }
                    .forEach { delegateId ->
                        database.profileDelegateQueries.deleteById(delegateId.value)
                    }
                // Every incoming delegate is inserted with its id, name and status, including ids
                // that were already stored.
                delegates.forEach { delegate ->
                    database.profileDelegateQueries.insert(delegate.delegateId, delegate.name, delegate.status)
                }
            }
        }
    }

    suspend fun saveDelegate(delegate: ProfileGarsaViaData) {
        withContext(Dispatchers.IO) {
            database.profileGarsaViaDataQueries.insert(delegate.delegateId, delegate.type, delegate.otpKey)
        }
    }

    suspend fun removeDelegate(delegateId: String) = withContext(Dispatchers.IO) {
        database.profileGarsaViaDataQueries.selectById(delegateId).executeAsOneOrNull()
    }

    suspend fun clearAllTables() {
        // Each deleteAll runs as its own statement with no enclosing transaction. If one fails,
        // the tables listed before it are already empty.
        withContext(Dispatchers.IO) {
            database.F0().deleteAll()
            database.m0().deleteAll()
            database.W4().deleteAll()
            database.e1().deleteAll()
            database.P2().deleteAll()
            database.y3().deleteAll()
            database.c4().deleteAll()
            database.A0().deleteAll()
            database.g0().deleteAll()
            database.J2().deleteAll()
            database.S0().deleteAll()
            database.R2().deleteAll()
            database.p().deleteAll()
            database.j1().deleteAll()
            database.f5().deleteAll()
            database.g5().deleteAll()
            database.y4().deleteAll()
            database.c2().deleteAll()
            database.f0().deleteAll()
            database.profileDelegateQueries.deleteAll()
            database.profileGarsaViaDataQueries.deleteAll()
            database.Q0().deleteAll()
            database.Y0().deleteAll()
            database.I().deleteAll()
            database.Y3().deleteAll()
            database.u0().deleteAll()
            database.delegateSummaryQueries.deleteAll()
            database.K0().deleteAll()
            database.g2().deleteAll()
            database.x4().deleteAll()
            database.Q2().deleteAll()
            database.m2().deleteAll()
            database.X3().deleteAll()
            database.E2().deleteAll()
            database.s2().deleteAll()
            database.x3().deleteAll()
            database.B().deleteAll()
            database.P3().deleteAll()
            database.Z2().deleteAll()
        }
    }
}
