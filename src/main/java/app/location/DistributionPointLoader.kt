/*
 * Looks up one distribution point by id through the database's distribution point queries, running
 * the query on the injected dispatcher instead of the caller's thread.
 */
package app.location

import app.delivery2.AppDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DistributionPointLoader(
    private val ioDispatcher: CoroutineDispatcher,
    private val database: AppDatabase
) {
    suspend fun fetchDistributionPoint(distributionPointId: String) =
        withContext(ioDispatcher) {
            database.distributionPointQueries().selectDistributionPoint(distributionPointId).c()
        }
}
