/*
 * Reads and writes depot rows through the depot queries of the tracking database, with one shared
 * instance supplied by the injector. The list read and the insert switch to the IO dispatcher, so
 * callers may use them from any coroutine. The by-id read instead returns a flow that runs the
 * query again whenever the depot table changes, and it emits null when no row matches.
 */
package com.zendeno.location

import com.zendeno.persistence.Depot
import com.zendeno.persistence.TrackingDatabase
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

@Singleton
class DepotDbManager @Inject constructor(private val database: TrackingDatabase) {

    suspend fun getAllDepots(): List<Depot> {
        return withContext(Dispatchers.IO) { database.depotQueries.selectAll().executeAsList() }
    }

    fun getDepotWithIdFlow(distributionPointId: String): Flow<Depot?> {
        return database.depotQueries.selectById(distributionPointId).asFlow().mapToOneOrNull()
    }

    suspend fun insertDepot(depot: Depot) {
        withContext(Dispatchers.IO) {
            // The insertDepot SQL, not this method, decides what happens when the id is already
            // present.
            database.depotQueries.insertDepot(
                distributionPointId = depot.distributionPointId,
                countryCode = depot.countryCode,
                name = depot.name,
                latitude = depot.latitude,
                longitude = depot.longitude,
                streetName = depot.streetName,
                streetNumber = depot.streetNumber,
                postalCode = depot.postalCode,
                city = depot.city,
                openingHours = depot.openingHours,
                dropOffTimes = depot.dropOffTimes
            )
        }
    }
}
