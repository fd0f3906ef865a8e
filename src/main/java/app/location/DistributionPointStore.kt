/*
 * Reads and writes depot rows keyed by a distribution point id. Reading returns a Flow that runs
 * the query again whenever it is notified of a change and emits null when no row matches. Writing
 * copies each Depot property into the insert statement on the IO dispatcher.
 */
package app.location

import app.delivery2.AppDatabase
import app.delivery2.Depot
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class DistributionPointStore(private val database: AppDatabase) {

    fun getDistributionPoint(distributionPointId: String): Flow<Depot?> =
        database
            .depotQueries()
            .selectDepot(distributionPointId)
            .asFlow()
            .mapToOneOrNull()

    suspend fun insertDistributionPoint(depot: Depot) {
        withContext(Dispatchers.IO) {
            // The arguments are positional, so their order must match the parameter order of
            // insertDepot.
            database.depotQueries()
                .insertDepot(
                    depot.distributionPointId,
                    depot.countryCode,
                    depot.name,
                    depot.latitude,
                    depot.longitude,
                    depot.streetName,
                    depot.streetNumber,
                    depot.postalCode,
                    depot.city,
                    depot.openingHours,
                    depot.dropOffTimes
                )
        }
    }
}
