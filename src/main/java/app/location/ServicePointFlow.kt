/*
 * Turns a service point's update-time query into a Flow of assembled service points. Each time
 * that query emits, the opening hours, special dates and drop-off times for the same id and
 * country are read again. A missing row yields null.
 */
package app.location

import app.servicepoint.ServicePointDatabase
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun servicePointFlow(
    database: ServicePointDatabase,
    servicePointId: String,
    countryCode: String? = null
): Flow<ServicePointWithOpeningHoursAndDropOff?> {
    return createServicePointFlow(database, servicePointId, countryCode)
}

private fun createServicePointFlow(
    database: ServicePointDatabase,
    servicePointId: String,
    countryCode: String? = null
): Flow<ServicePointWithOpeningHoursAndDropOff?> {

    // mapToOneOrNull emits null when no row matches, so the flow reports a missing service point
    // instead of failing.
    val servicePointUpdates = database.servicePointsUpdateTimeQueries.selectUpdateTime(servicePointId, countryCode)
        .asFlow().mapToOneOrNull()

    // Each emitted service point is combined with its opening hours, special dates and drop-off times
    return servicePointUpdates.map { servicePoint ->
        if (servicePoint == null) {
            null
        } else {
            // The three lists are read synchronously inside map, so each emission carries a
            // snapshot taken at that moment.
            ServicePointWithOpeningHoursAndDropOff(
                servicePoint = servicePoint,
                openingsHours = database.servicePointQueries.selectOpeningHours(servicePointId, countryCode).executeAsList(),
                specialDateList = database.specialDateQueries.selectSpecialDates(servicePointId, countryCode).executeAsList(),
                dropOffTimes = database.dropoffTimeQueries.selectDropOffTimes(servicePointId, countryCode).executeAsList()
            )
        }
    }
}
