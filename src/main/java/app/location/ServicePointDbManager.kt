/*
 * Reads and writes service point data in a local database and reshapes query rows into
 * ServicePoint models and lookup maps keyed by service point id and country code. Reads run off
 * the main thread, either on the IO dispatcher inside suspend functions and an async job in the
 * application scope, or through flows moved to the Default dispatcher. The main read path merges
 * one row per opening-hours entry into one ServicePoint per id and country pair. It also attaches
 * the first special date that falls today. Writes of remote service points go through
 * ServicePointWriter; only saveServicePoint wraps the insert in a transaction.
 */
package app.location

import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import android.os.SystemClock
import app.core.isToday
import app.environment.RemoteServicePoint
import app.environment.holidayToInstant
import app.servicepoint.DropoffTime
import app.servicepoint.OpeningHour
import app.servicepoint.ServicePointDatabase
import app.servicepoint.ServicePointsUpdateTime
import app.servicepoint.SpecialDate2
import app.threading.ThreadChecks
import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.SpecialDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ServicePointDbManager(private val applicationScope: CoroutineScope, private val database: ServicePointDatabase) {
    fun clear() {
        // Callers must already be off the main thread, since the delete runs synchronously on the
        // calling thread.
        ThreadChecks.assertNotMainThread()

        database.servicePointsUpdateTimeQueries.deleteAll()
    }

    /**
     * The work runs in the application scope rather than the caller's, so it is not cancelled with
     * the caller. The transformer is applied to each merged ServicePoint, and the result keeps the
     * order of queryServicePointsForDay.
     */
    fun observeServicePoints(transformer: (ServicePoint) -> Any?): Deferred<List<Any?>> {
        return applicationScope.async {
            withContext(Dispatchers.IO) {
                val startTimeMs = SystemClock.elapsedRealtime()
                val today = LocalDate.g0(ZoneId.x()).T()
                val items = queryServicePointsForDay(today)
                val poiItems = items.map { transformer(it) }
                // Elapsed time comes from elapsedRealtime, so clock changes do not skew it; for
                // example 1500 ms is logged as 1.5s.
                val elapsed = SystemClock.elapsedRealtime() - startTimeMs
                timber.log.Timber.d("Time taken to fetch service points: ${elapsed / 1000f}s")
                poiItems
            }
        }
    }

    suspend fun getServicePoint(servicePointId: String, countryCode: String): ServicePoint? {
        return withContext(Dispatchers.IO) {
            // Takes only the first value of the shared flow, so this is a one-shot lookup that may
            // return null.
            MapMode.observeServicePoint(database, servicePointId, countryCode).first()
        }
    }

    suspend fun findServicePoint(servicePointId: String, countryCode: String): ServicePointsUpdateTime? {
        return withContext(Dispatchers.IO) {
            // Yields null when no row matches, and the query result must not hold more than one
            // row.
            database.servicePointsUpdateTimeQueries.selectByIdAndCountry(servicePointId, countryCode).executeAsOneOrNull()
        }
    }

    fun insertServicePoint(servicePoint: RemoteServicePoint) =
        ServicePointWriter.insert(database, servicePoint)

    /**
     * Each insert goes through insertServicePoint in list order on the caller's thread, and no
     * transaction is opened here.
     */
    fun insertServicePoints(servicePointBatch: List<RemoteServicePoint>) {
        servicePointBatch.forEach {
            insertServicePoint(it)
        }
    }

    suspend fun saveServicePoint(servicePoint: RemoteServicePoint) {
        withContext(Dispatchers.IO) {
            // The transaction makes the writes done by ServicePointWriter for one service point
            // commit together.
            database.transaction {
                insertServicePoint(servicePoint)
            }
        }
    }

    fun observeServicePoint(servicePointId: String, countryCode: String): Flow<ServicePoint?> {
        return MapMode.observeServicePoint(database, servicePointId, countryCode)
    }

    private fun queryServicePointsForDay(today: DayOfWeek): List<ServicePoint> {
        data class ServicePointKey(val servicePointId: String, val countryCode: String)

        ThreadChecks.assertNotMainThread()

        // All reads for the day happen in one transaction, so the opening-hours rows and the
        // special dates come from the same database state.
        return database.transactionWithResult {
            val clusterServicePoints = database.servicePointsUpdateTimeQueries
                .selectForDay(today)
                .executeAsList()

            // One row per opening-hours entry, so rows are merged per service point
            val servicePointsByKey = clusterServicePoints.groupBy { csp ->
                ServicePointKey(csp.servicePointId, csp.countryCode)
            }

            /**
             * Special dates for every service point are loaded once and then filtered per point,
             * instead of being queried per point.
             */
            val specialDates = database.dropoffTimeQueries.selectAll().executeAsList()

            /**
             * groupBy never yields an empty group, so first() cannot throw, and fields shared by
             * all rows are taken from that first row.
             */
            servicePointsByKey.map { (_, csp) ->
                val firstCsp = csp.first()
                // Special opening hours that apply today, if any
                val openingHours = specialDates.filter { sd ->
                    sd.servicePointId == firstCsp.servicePointId && sd.countryCode == firstCsp.countryCode
                }.let { op ->
                    op.map {
                        // Start and end dates both come from the holiday name, and missing times
                        // default to 00:00 and 23:59. Only the first entry whose start date is
                        // today is kept, or null if none is.
                        SpecialDate(
                            it.holidayName,
                            it.isClosed,
                            it.holidayName.holidayToInstant(),
                            it.holidayName.holidayToInstant(),
                            it.openTime ?: "00:00",
                            it.closeTime ?: "23:59",
                        )
                    }
                }.firstOrNull { holiday ->
                    holiday.startDate.isToday()
                }

                val regularOpeningHoursForWeek = mutableListOf<ServicePoint.OpeningHours>()
                csp.forEach { cp ->
                    val weekDay = cp.openDay
                    val openTime = cp.openTime
                    val closeTime = cp.closeTime
                    // Rows missing any of day, open time or close time are skipped. For example,
                    // rows for MON, TUE and a null day give two OpeningHours entries.
                    if (weekDay != null && openTime != null && closeTime != null) {
                        regularOpeningHoursForWeek.add(
                            ServicePoint.OpeningHours(
                                day = weekDay,
                                openTime = openTime,
                                closeTime = closeTime,
                            )
                        )
                    }
                }

                ServicePoint(
                    servicePointId = firstCsp.servicePointId,
                    countryCode = firstCsp.countryCode,
                    name = firstCsp.name,
                    position = LatLng(firstCsp.latitude, firstCsp.longitude),
                    postalCode = firstCsp.postalCode,
                    city = firstCsp.city,
                    streetName = firstCsp.streetName,
                    streetNumber = firstCsp.streetNumber,
                    typeId = firstCsp.typeId,
                    groupTypeId = firstCsp.groupTypeId,
                    boxTypeId = firstCsp.boxTypeId,
                    latestDotTime = firstCsp.dotLatestTime,
                    openingHours = regularOpeningHoursForWeek,
                    optionalServicePoint = firstCsp.isOptionalServicePoint,
                    specialHours = openingHours,
                    located = firstCsp.located,
                )
            }
        }
    }

    /**
     * Emits one snapshot for today and then completes, so later database changes are not
     * re-emitted.
     */
    fun observeOpeningHours(): Flow<Map<ServicePointIdKey, List<DropoffTime>>> = flow {
        // flowOn moves this body to the Default dispatcher, so the check passes when the flow is
        // collected from the main thread.
        ThreadChecks.assertNotMainThread()
        val today = LocalDate.e0().T()
        val items = database.specialDateQueries
            .selectForDay(today)
            .executeAsList()

        val openingHoursByKey = items.groupBy { oh ->
            ServicePointIdKey(oh.servicePointId, oh.countryCode)
        }

        emit(openingHoursByKey)
    }.flowOn(Dispatchers.Default)

    /**
     * Emits all rows once, ungrouped, and then completes.
     */
    fun observeOpeningHoursList(): Flow<List<ServicePointsUpdateTime>> = flow {
        ThreadChecks.assertNotMainThread()
        val items = database.servicePointsUpdateTimeQueries.selectAll()
            .executeAsList()

        emit(items)
    }.flowOn(Dispatchers.Default)

    /**
     * Same one-shot pattern as observeOpeningHours, but it groups today's servicePointQueries rows
     * by id and country.
     */
    fun observeSpecialOpeningHours(): Flow<Map<ServicePointIdKey, List<OpeningHour>>> = flow {
        ThreadChecks.assertNotMainThread()
        val today = LocalDate.e0().T()
        val items = database.servicePointQueries.selectForDay(today).executeAsList()
        val openingHoursByKey = items.groupBy { oh ->
            ServicePointIdKey(oh.servicePointId, oh.countryCode)
        }

        emit(openingHoursByKey)
    }.flowOn(Dispatchers.Default)

    /**
     * Unlike the day-based flows, this one applies no date filter and groups every row by id and
     * country.
     */
    fun observeSpecialDates(): Flow<Map<ServicePointIdKey, List<SpecialDate2>>> = flow {
        ThreadChecks.assertNotMainThread()
        val items = database.dropoffTimeQueries.selectAll()
            .executeAsList()

        val itemsByKey = items.groupBy { oh ->
            ServicePointIdKey(oh.servicePointId, oh.countryCode)
        }

        emit(itemsByKey)
    }.flowOn(Dispatchers.Default)

    suspend fun saveUpdateTime(time: Instant) {
        withContext(Dispatchers.IO) {
            database.openingHourQueries.insertUpdateTime(time)
        }
    }

    /**
     * Throws IllegalStateException when no update time has been saved, so callers must handle that
     * before the first saveUpdateTime.
     */
    suspend fun getUpdateTime(): Instant {
        return withContext(Dispatchers.IO) {
            database.openingHourQueries.selectUpdateTime()
                .executeAsOneOrNull()?.time
                ?: throw IllegalStateException("ServicePointDbManager, got null when trying to call selectUpdateTime()")
        }
    }
}
