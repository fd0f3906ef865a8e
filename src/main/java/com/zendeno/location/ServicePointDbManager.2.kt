/*
 * Stores and reads service points for the location feature, with one-shot flows, suspend queries
 * and a deferred bulk load. Blocking work stays off the main thread: the flows run on
 * Dispatchers.Default, the suspend functions switch to Dispatchers.IO, and the blocking helpers
 * call ensureNotMainThread first. The cluster load groups one weekday's point rows, attaches
 * today's special date inside a single transaction, and passes each result through a
 * caller-supplied transformer. Writes either run inside a caller's transaction through
 * insertOrUpdateServicePoint or open their own through insertServicePoint, and the last update
 * time is kept in its own table.
 */
package com.zendeno.location

import android.os.SystemClock
import com.melsanor.apputils.common.concurrent.ensureNotMainThread
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.utils.isToday
import com.zendeno.dagger.ApplicationScope
import com.zendeno.location.ServicePointWithTodaysDropOff.OpeningHour
import com.zendeno.location.api.RemoteServicePoint
import com.zendeno.location.api.dateForSpecialDatesReasonString
import com.zendeno.servicepointdb.Dropoff_time
import com.zendeno.servicepointdb.Opening_hour
import com.zendeno.servicepointdb.SelectAllClusterServicePoints
import com.zendeno.servicepointdb.SelectServicePointTypeData
import com.zendeno.servicepointdb.ServicePointsDatabase
import com.zendeno.servicepointdb.Service_point
import com.zendeno.servicepointdb.Special_date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Shared singleton, so every caller uses the same database and the same application-wide coroutine
 * scope.
 */
@Singleton
class ServicePointDbManager @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val database: ServicePointsDatabase,
) {

    /**
     * Each read of this property builds a new cold flow. It queries every service point once when
     * collected, then completes, and does not emit again when the table changes.
     */
    val servicePointFlow: Flow<List<Service_point>>
        get() = flow {
            // This check runs in the upstream context, which flowOn moves to Dispatchers.Default.
            ensureNotMainThread()
            emit(database.servicePointQueries.selectAllServicePoints().executeAsList())
        }.flowOn(Dispatchers.Default)

    fun getServicePointFlow(servicePointId: String, countryCode: String): Flow<ServicePointWithOpeningHoursAndDropOff?> {
        // The package-qualified name calls the top-level function of the same name, not this
        // member.
        return com.zendeno.location.getServicePointFlow(
            database = database,
            servicePointId = servicePointId,
            countryCode = countryCode,
        )
    }

    /**
     * Blocking call. Each row repeats a point's own fields next to nullable opening hour columns
     * for the given day, so rows are regrouped per point below.
     */
    private fun getServicePointsForCluster(day: DayOfWeek): List<ServicePointWithTodaysDropOff> {
        // As a data class, the key compares by value, so rows with the same id and country code
        // fall into the same group. It shadows the outer ServicePointKey inside this function.
        data class ServicePointKey(
            val servicePointId: String,
            val countryCode: String
        )

        ensureNotMainThread()
        // Both reads run in one transaction, so the points and the special dates come from the
        // same database state.
        return database.transactionWithResult {
            val servicePointsWithOpeningHours =
                database.servicePointQueries.selectAllClusterServicePoints(day).executeAsList()
            /**
             * mutableMapOf keeps insertion order, so the output follows the order in which each
             * point first appears in the query.
             */
            val servicePoints = mutableMapOf<ServicePointKey, MutableList<SelectAllClusterServicePoints>>()

            servicePointsWithOpeningHours.forEach {
                val key = ServicePointKey(it.servicePointId, it.countryCode)
                servicePoints.getOrPut(key) { mutableListOf() }.add(it)
            }

            /**
             * All special dates are loaded once and then filtered per point, which avoids one
             * query per point.
             */
            val allSpecialOpeningHours =
                database.servicePointSpecialDateQueries.selectAllSpecialDates().executeAsList()

            servicePoints.entries.map { entry ->
                val servicePoint = entry.value.first()
                val specialDates = allSpecialOpeningHours
                    .filter { it.servicePointId == servicePoint.servicePointId && it.countryCode == servicePoint.countryCode }
                    .map {
                        // Start and end are both derived from holidayName. Missing times default
                        // to the whole day, 00:00 to 23:59.
                        SpecialDate(
                            it.holidayName,
                            it.isClosed,
                            dateForSpecialDatesReasonString(it.holidayName),
                            dateForSpecialDatesReasonString(it.holidayName),
                            it.openTime ?: "00:00",
                            it.closeTime ?: "23:59"
                        )
                    }

                // Only a special date whose start is today is kept. If several match, the first in
                // query order wins.
                val todaysSpecialOpeningHours = specialDates.firstOrNull { it.startDate.isToday() }

                ServicePointWithTodaysDropOff(
                    servicePointId = servicePoint.servicePointId,
                    countryCode = servicePoint.countryCode,
                    name = servicePoint.name,
                    location = LatLng(servicePoint.latitude, servicePoint.longitude),
                    postalCode = servicePoint.postalCode,
                    city = servicePoint.city,
                    streetName = servicePoint.streetName,
                    streetNumber = servicePoint.streetNumber,
                    typeId = servicePoint.typeId,
                    groupTypeId = servicePoint.groupTypeId,
                    boxTypeId = servicePoint.boxTypeId,
                    dropOffLatestTime = servicePoint.dotLatestTime,
                    openingHours = entry.value
                        .mapNotNull {
                            // A row with any null hour column is skipped. A point whose only row
                            // has no hours still appears, with an empty openingHours list.
                            if (it.openDay == null || it.openTime == null || it.closeTime == null) {
                                null
                            } else {
                                OpeningHour(
                                    it.openDay,
                                    it.openTime,
                                    it.closeTime
                                )
                            }
                        },
                    isOptionalServicePoint = servicePoint.isOptionalServicePoint,
                    specialDate = todaysSpecialOpeningHours,
                    located = servicePoint.located
                )
            }
        }
    }

    /**
     * Blocking call that removes all service points at once.
     */
    fun clearServicePoints() {
        ensureNotMainThread()
        database.servicePointQueries.deleteAll()
    }

    /**
     * The job runs in the application scope, so cancelling the caller's scope does not cancel it.
     * The weekday comes from the system default zone at the moment the job runs.
     */
    fun <T> deferredServicePointsAsync(
        transformer: (it: ServicePointWithTodaysDropOff) -> T
    ): Deferred<List<T>> = applicationScope.async {
        withContext(Dispatchers.IO) {
            val startTime = SystemClock.elapsedRealtime()
            val today = LocalDate.now(ZoneId.systemDefault()).dayOfWeek
            val servicePoints: ArrayList<T> = arrayListOf()
            getServicePointsForCluster(today)
                .forEach { servicePoints.add(transformer(it)) }
            // Elapsed milliseconds are divided by 1000, so 1500 ms is logged as 1.5s.
            Timber.v("Time taken to fetch service points: ${(SystemClock.elapsedRealtime() - startTime) / 1000F}s")
            servicePoints
        }
    }

    suspend fun getServicePoint(
        servicePointId: String,
        countryCode: String,
    ): ServicePointWithOpeningHoursAndDropOff? {
        return withContext(Dispatchers.IO) {
            // Takes only the first emission. If the flow completed without emitting, first() would
            // throw NoSuchElementException.
            com.zendeno.location.getServicePointFlow(
                database = database,
                servicePointId = servicePointId,
                countryCode = countryCode,
            )
                .first()
        }
    }

    suspend fun getServicePointClosestToLocation(location: LatLng): LatLng? {
        return withContext(Dispatchers.IO) {
            // The query decides which point counts as closest. Only its coordinates are returned,
            // or null when there is no row.
            database.servicePointQueries
                .selectPositionClosestToLocation(location.latitude, location.longitude)
                .executeAsOneOrNull()
                ?.let { LatLng(it.latitude, it.longitude) }
        }
    }

    suspend fun getServicePointDistributionPointTypeData(
        servicePointId: String,
        countryCode: String,
    ): SelectServicePointTypeData? {
        return withContext(Dispatchers.IO) {
            // Returns null when no row matches the id and country code.
            database.servicePointQueries.selectServicePointTypeData(
                servicePointId = servicePointId,
                countryCode = countryCode,
            ).executeAsOneOrNull()
        }
    }

    /**
     * Groups today's drop-off times by point. The day is read when the flow is collected, in the
     * system default zone.
     */
    val servicePointDropOffTimesMapFlow: Flow<Map<ServicePointKey, List<Dropoff_time>>>
        get() = flow {
            ensureNotMainThread()
            emit(
                database.servicePointDropOffTimeQueries
                    .selectAllServicePointDropOffTimes(day = LocalDate.now().dayOfWeek)
                    .executeAsList()
                    .groupBy { ServicePointKey(it.servicePointId, it.countryCode) }
            )
        }.flowOn(Dispatchers.Default)

    /**
     * Works the same way as the drop-off map, but for today's opening hours.
     */
    val servicePointOpenHoursMapFlow: Flow<Map<ServicePointKey, List<Opening_hour>>>
        get() = flow {
            ensureNotMainThread()
            emit(
                database.servicePointOpeningHourQueries
                    .selectAllOpeningHours(day = LocalDate.now().dayOfWeek)
                    .executeAsList()
                    .groupBy { ServicePointKey(it.servicePointId, it.countryCode) }
            )
        }.flowOn(Dispatchers.Default)

    /**
     * Not limited to today: every special date is included, grouped by point.
     */
    val servicePointSpecialOpeningHoursMapFlow: Flow<Map<ServicePointKey, List<Special_date>>>
        get() = flow {
            ensureNotMainThread()
            emit(
                database.servicePointSpecialDateQueries
                    .selectAllSpecialDates()
                    .executeAsList()
                    .groupBy { ServicePointKey(it.servicePointId, it.countryCode) }
            )
        }.flowOn(Dispatchers.Default)

    /**
     * Insert [servicePoint] updating existing one or inserting if one does not exist.
     * Ensure that execution happens inside database transaction.
     */
    fun insertOrUpdateServicePoint(servicePoint: RemoteServicePoint) =
        database.insertServicePoint(servicePoint)

    /**
     * Insert [servicePoint] updating existing one or inserting if one does not exist.
     * Creates and commit transaction while writing to DB.
     *
     * Do not use in case inserting call is part of longer transaction.
     */
    suspend fun insertServicePoint(servicePoint: RemoteServicePoint) =
        withContext(Dispatchers.IO) {
            // The transaction makes all writes for this point commit together or not at all.
            database.transaction {
                database.insertServicePoint(servicePoint)
            }
        }

    suspend fun getUpdateTime(): Instant = withContext(Dispatchers.IO) {
        // Throws IllegalStateException when no update time row exists or its time is null, so
        // setUpdateTime must have run before.
        val time = database.servicePointUpdateTimeQueries.selectUpdateTime().executeAsOneOrNull()?.time
        checkNotNull(time) { "ServicePointDbManager, got null when trying to call selectUpdateTime()" }
        time
    }

    suspend fun setUpdateTime(instant: Instant) = withContext(Dispatchers.IO) {
        // Stores the instant that getUpdateTime later returns.
        database.servicePointUpdateTimeQueries.setUpdateTime(instant)
    }

}
