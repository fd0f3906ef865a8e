/*
 * Turns the database records for service points, their opening hours and their special dates into
 * map cluster items, single service point models and address search results. Three per-key hour
 * flows and the service point flow feed the shared mapPoints flow. That flow joins them with
 * consent values and a preference flag into one list of cluster items. Filtering, nearby search
 * and nearest-point lookups all read from mapPoints, so they see the latest combined list once
 * every source has emitted. Address search goes through the platform geocoder, and its results are
 * limited to the country codes that LocationTypes returns.
 */
package location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import app.config3.ConsentManager
import app.core.isToday
import app.environment.holidayToInstant
import app.location.DistributionPointStore
import app.location.ServicePointDbManager
import app.location.ServicePointKey
import app.location.ServicePointMatcher
import app.logging.ErrorLogger
import app.mailbox.ServicePointClusterItem
import app.preferences.OrderService
import org.threeten.bp.LocalTime
import app.util.distanceBetweenMeters
import com.google.android.gms.maps.model.LatLng
import com.zendeno.MapFilter
import com.zendeno.location.MailboxAdapters
import com.zendeno.location.ServicePoint
import com.zendeno.location.ServicePointMapper
import com.zendeno.location.ServicePointMapper3
import com.zendeno.location.SpecialDate
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext

class ServicePointRepository(
    private val context: Context,
    private val depotDbManager: DistributionPointStore,
    private val featureToggleRepository: ConsentManager,
    private val servicePointDbManager: ServicePointDbManager,
    private val preferencesRepository: OrderService,
) {
    /**
     * The Moshi instance is built on the first use of moshi, with the mailbox adapters registered,
     * and is then reused for every mapping.
     */
    private val moshiLazy: Lazy<Moshi> = lazy {
        Moshi.Builder()
            .add(MailboxAdapters.factory)
            .build()
    }
    /**
     * Reads the stored preferences on each call, so every status emission uses the current flag
     * rather than one captured at construction.
     */
    private val accountCheck: suspend () -> Boolean = {
        preferencesRepository.readData().jallevanSendReturnDevSettings.isEnabled()
    }
    private val geocoder: Geocoder = Geocoder(context)
    // single instance of  moisi
    private val moshi: Moshi
        get() = moshiLazy.value

    // get observable Depot by Id
    fun observeServicePoint(servicePointId: String): Flow<ServicePoint?> {
        // A missing distribution point maps to null instead of being dropped, so the flow emits
        // null when the store has no point for that id.
        return depotDbManager.getDistributionPoint(servicePointId).map { distribution ->
            distribution?.let { ServicePointMapper.toServicePointModel(it, moshi = moshi) }
        }
    }

    /**
     * Keeps the store's keys and turns each key's hours into OpeningHour pairs, with the mapping
     * done on the Default dispatcher.
     */
    private val depotFlow = servicePointDbManager.observeSpecialOpeningHours().map { map ->
        map.mapValues { (_, hours) ->
            hours.map { OpeningHour(it.openTime, it.closeTime) }
        }
    }.flowOn(Dispatchers.Default)

    private val servicePointMap: Flow<Map<ServicePointKey, LocalTime>> =
        servicePointDbManager.observeOpeningHours().map { map ->
            val nonEmptyHours = map.filterValues { it.isNotEmpty() }
            // Empty lists are removed first because first() throws on an empty list; each
            // remaining key maps to the LocalTime of its first entry.
            val openTimes = nonEmptyHours.mapValues { (_, times) -> times.first().toLocalTime() }
            openTimes
        }.flowOn(Dispatchers.Default)


    private val specialDateFlow = servicePointDbManager.observeSpecialDates().map { map ->
        val specialDateMap =
            map.mapValues { (_, value) ->
                value.map {
                    // Start and end both come from the holiday name, so each special date covers a
                    // single day. A missing open or close time falls back to 00:00 or 23:59, which
                    // spans the whole day.
                    SpecialDate(
                        holiday = it.holidayName,
                        isClosed = it.isClosed,
                        startDate = holidayToInstant(it.holidayName),
                        endDate = holidayToInstant(it.holidayName),
                        openTime = it.openTime ?: "00:00",
                        closeTime = it.closeTime ?: "23:59"
                    )
                }
            }

        // Only points with at least one special date falling today are kept, and each keeps just
        // the first entry of its list that falls today.
        val openSpecialDates = specialDateMap.filterValues { list ->
            list.any { isToday(it.startDate) }
        }

        // first { } cannot throw here, because the filter above kept only lists that have an entry
        // for today.
        openSpecialDates.mapValues { (_, list) ->
            list.first { isToday(it.startDate) }
        }
    }.flowOn(Dispatchers.Default)

    /**
     * combine emits only after each of the five sources has emitted once, then again whenever any
     * of them changes. shareIn starts at once and replays the last list, so later collectors such
     * as first() get the current points without recomputing them.
     */
    val mapPoints: SharedFlow<List<ServicePointClusterItem>> = combine(
        servicePointDbManager.observeServicePoints(),
        specialDateFlow,
        depotFlow,
        servicePointMap,
        preferencesRepository.getState().map { it.jallevanSendReturnDevSettings.isEnabled() }
    ) { servicePoints, specialDateMap, depotOpenings, openTimeMap, openNow ->
        val bundleId = featureToggleRepository.getBundleId()
        // Consent values are read once per emission and shared by every point in the list.
        val configBundle = featureToggleRepository.getConsentBundle()
        val adStorageAllowed = featureToggleRepository.isAdStorageAllowed()
        return@combine servicePoints.map { servicePoint ->
            val key = ServicePointKey(servicePoint.servicePointId, servicePoint.countryCode)
            val specialDates = specialDateMap[key]
            // Points without special hours get an empty list rather than null.
            val depotHours = depotOpenings.getOrDefault(key, emptyList())
            val openTime = openTimeMap[key]

            val type = LocationTypes.typeOf(
                servicePoint = servicePoint,
                bundleId = bundleId,
                configBundle = configBundle,
                adStorageAllowed = adStorageAllowed
            )

            // When the preference flag is on, the current time replaces the stored opening time.
            // Otherwise a point with no non-empty hours gets null.
            val effectiveOpenTime = if (openNow) LocalTime.now() else openTime

            LocationTypes.toClusterItem(
                servicePoint,
                depotHours,
                specialDates,
                effectiveOpenTime,
                type
            )
        }
    }.shareIn(
        CoroutineScope(SupervisorJob() + Dispatchers.Default),
        SharingStarted.Eagerly,
        1
    )

    // observe a service point by id and country code
    fun observeServicePointStatus(
        servicePointId: String,
        countryCode: String
    ): Flow<ServicePoint?> {
        // A missing row yields null. Otherwise the consent values and the preference flag are read
        // again for each emission.
        return servicePointDbManager.observeServicePoint(servicePointId, countryCode)
            .map { servicePoint ->
                if (servicePoint == null) return@map null
                val bundleId = featureToggleRepository.getBundleId()
                val configBundle = featureToggleRepository.getConsentBundle()
                val adStorageAllowed = featureToggleRepository.isAdStorageAllowed()
                val orderServiceSetting = accountCheck()
                ServicePointMapper3.toServicePoint(
                    servicePointEntity = servicePoint,
                    bundleId = bundleId,
                    config = configBundle,
                    orderServiceSetting = orderServiceSetting,
                    isAdStorageAllowed = adStorageAllowed
                )
            }
    }

    // load filtered point
    suspend fun loadFilteredPoints(filter: MapFilter): Flow<List<ServicePointClusterItem>> =
        withContext(Dispatchers.Default) {
            // The filter runs on each list that mapPoints emits; withContext covers only building
            // the flow, not collecting it.
            mapPoints.map { points ->
                points.filter { LocationTypes.matchesFilter(filter, it) }
            }
        }

    // search location based on query
    suspend fun searchAddress(query: String): List<Address> = withContext(Dispatchers.IO) {
        val geocoderResults = try {
            // Asks for at most five matches inside the box given by the lower-left latitude and
            // longitude, then the upper-right latitude and longitude. A null result becomes an
            // empty list.
            geocoder.getFromLocationName(query, 5, 53.1059563961, 3.9636214972, 71.6082825221, 31.9921875)
                .orEmpty()
        } catch (e: IOException) {
            // A geocoder I/O failure is logged, and the search returns an empty list instead of
            // throwing.
            ErrorLogger.d(e, "Failed to get location from geo location")
            return@withContext emptyList()
        }
        val allowedCountries = LocationTypes.countryCodes()
        LocationTypes.toSearchResults(geocoderResults.filter {
            // Geocoder country codes are uppercased before the membership check, and a null code
            // is compared as null. The kept addresses are then shaped by LocationTypes.
            it.countryCode?.uppercase() in allowedCountries
        })

    }

    /**
     * Returns the points whose name matches servicePointId, taken from the current mapPoints list
     * and ordered nearest first.
     */
    suspend fun findNearbyServicePoints(
        servicePointId: String,
        lng: LatLng?
    ): List<ServicePointClusterItem> =
        withContext(Dispatchers.Default) {
            // One instance per thread, reused for every distance computation
            val distanceBuffer = ThreadLocal.withInitial { FloatArray(1) }

            // Distance from the given location, or null when there is none
            fun ServicePointClusterItem.distance(): Float? {
                // Without a location every distance is null. sortedBy is stable and puts nulls
                // first, so in that case the matches keep their order from mapPoints.
                if (lng == null) return null
                val buf = distanceBuffer.get()  // reuse — zero allocation
                Location.distanceBetween(
                    lng.latitude, lng.longitude,
                    position.latitude, position.longitude,
                    buf
                )
                // Location.distanceBetween writes the distance in meters into buf[0], which is
                // read back before the next call reuses the buffer.
                return buf[0]
            }

            // Sort all points according to servicePointId and filtered
            mapPoints.first()
                .asSequence()
                .filter { servicePoint ->
                    ServicePointMatcher.matches(servicePointId, servicePoint.name)
                }
                .sortedBy { it.distance() }
                .toList()
        }

    // get the given number of points nearest to the given location
    suspend fun getNearestPoints(
        count: Int,
        lng: LatLng,
    ): BookingResult {
        // Sorts every point by distance to lng and keeps the first count positions. For example,
        // count 3 on ten points gives the three closest, a count above the list size gives all of
        // them, zero gives an empty list, and a negative count makes take throw.
        return mapPoints.first().asSequence()
            .sortedBy { distanceBetweenMeters(it.position, lng) }
            .take(count)
            .map { it.position }
            .toList().let { pinPoints ->
                BookingResult.create(pinPoints, lng)
            }

    }

}
