/*
 * Builds map data for service points and depots from database flows, feature toggles and
 * preferences. Opening hours, drop-off times and today's special dates are each reshaped into maps
 * keyed by ServicePointKey on the Default dispatcher. They are then combined with the point list
 * into cluster items, which are shared eagerly with a replay of one. Callers filter that shared
 * list by a MapFilter, search it by name with optional distance sorting, or take bounds around the
 * nearest points. Address search goes through the platform Geocoder, limited to a fixed box and to
 * the NordicCountryCodes set.
 */
package com.zendeno.map.repository

import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.MapFilter
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.isToday
import app.util.distanceBetweenMeters as distanceTo
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.location.DepotDbManager
import com.zendeno.location.MailboxAdapters
import com.zendeno.location.ServicePoint
import com.zendeno.location.ServicePointDbManager
import com.zendeno.location.ServicePointKey
import com.zendeno.location.SpecialDate
import com.zendeno.location.TxtUtil
import com.zendeno.location.api.dateForSpecialDatesReasonString
import com.zendeno.location.toServicePoint
import com.zendeno.map.ui.map.ServicePointClusterItem
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import org.threeten.bp.LocalTime
import timber.log.Timber

@Singleton
class MapRepository @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val depotDbManager: DepotDbManager,
    private val featureToggleRepository: FeatureToggleRepository,
    private val servicePointDbManager: ServicePointDbManager,
    private val preferencesRepository: PreferencesRepository,
) {
    private val moshi by lazy { Moshi.Builder().add(MailboxAdapters.factory).build() }
    /**
     * Reads the preference each time it is invoked, so every emission of getServicePointFlow sees
     * the current dev setting rather than a value captured at construction.
     */
    private val allBoxesEnabledFn =
        suspend { preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.enableAllBoxesForHandover }

    /**
     * One Geocoder is built from the application context and reused by every address search.
     */
    private val geocoder: Geocoder = Geocoder(appContext)

    /**
     * Emits null whenever the database emits null. The toggles and the dev setting are read again
     * on each emission, but only a database emission triggers a new value.
     */
    fun getServicePointFlow(servicePointId: String, countryCode: String): Flow<ServicePoint?> =
        servicePointDbManager.getServicePointFlow(servicePointId, countryCode).map { details ->
            details?.let {
                val lahiboksiEnabled = featureToggleRepository.lahiboksiEnabled()
                val bigboxEnabled = featureToggleRepository.bigBoxEnabled()
                val jalleVanEnabled = featureToggleRepository.genericJalleVanEnabled()
                val allBoxesEnabled = allBoxesEnabledFn()
                it.toServicePoint(
                    lahiboksiEnabled = lahiboksiEnabled,
                    bigBoxEnabled = bigboxEnabled,
                    genericJalleVanEnabled = jalleVanEnabled,
                    enableAllBoxesForHandover = allBoxesEnabled
                )
            }
        }

    /**
     * Converts each point's database hours into OpeningHour values, keeping their list order.
     */
    private val servicePointOpeningHoursFlow: Flow<Map<ServicePointKey, List<OpeningHour>>> =
        servicePointDbManager.servicePointOpenHoursMapFlow.map { map ->
            map.mapValues {
                it.value.map { openingHours ->
                    OpeningHour(
                        openTime = openingHours.openTime,
                        closeTime = openingHours.closeTime
                    )
                }
            }
        }.flowOn(Dispatchers.Default)

    /**
     * Points with an empty list are left out of the map. Otherwise the first entry's latestTime is
     * used, so entries [16:00, 18:00] give 16:00.
     */
    private val servicePointDropOffTimesFlow: Flow<Map<ServicePointKey, LocalTime>> =
        servicePointDbManager.servicePointDropOffTimesMapFlow.map { map ->
            map.filterValues { it.isNotEmpty() }
                .mapValues { it.value.first().latestTime }
        }.flowOn(Dispatchers.Default)

    /**
     * Keeps only points with at least one special date starting today, and reduces each to its
     * first entry in list order that starts today. A missing open time becomes
     * "00:00" and a missing close time "23:59", so an entry without times spans the whole day.
     */
    private val servicePointSpecialDatesFlow: Flow<Map<ServicePointKey, SpecialDate>> =
        servicePointDbManager.servicePointSpecialOpeningHoursMapFlow.map { map ->
            map.mapValues { servicePoint ->
                servicePoint.value.map { openingHours ->
                    SpecialDate(
                        holidayName = openingHours.holidayName,
                        isClosed = openingHours.isClosed,
                        startDate = dateForSpecialDatesReasonString(openingHours.holidayName),
                        endDate = dateForSpecialDatesReasonString(openingHours.holidayName),
                        openTime = openingHours.openTime ?: "00:00",
                        closeTime = openingHours.closeTime ?: "23:59"
                    )
                }
            }.filterValues { it.any { specialDate -> specialDate.startDate.isToday() } }.mapValues { it.value.first { specialDate -> specialDate.startDate.isToday() } }
        }.flowOn(Dispatchers.Default)

    /**
     * Emits null when no depot has this id; otherwise the entity is converted using the shared
     * Moshi instance.
     */
    fun getDepotFlow(servicePointId: String): Flow<ServicePoint?> =
        depotDbManager.getDepotWithIdFlow(servicePointId).map { dbDepotEntity ->
            dbDepotEntity?.let {
                it.toServicePoint(moshi)
            }
        }

    /**
     * Recomputes the whole list whenever any of the five sources emits. The feature toggles are
     * read inside the transform, so a toggle change takes effect only on the next source emission.
     */
    private val servicePointsFlow: SharedFlow<List<ServicePointClusterItem>> = combine(
        servicePointDbManager.servicePointFlow,
        servicePointSpecialDatesFlow,
        servicePointOpeningHoursFlow,
        servicePointDropOffTimesFlow,
        preferencesRepository.preferencesFlow
            .map { prefs -> prefs.jallevanSendReturnDevSettings.enableAllBoxesForHandover }
    ) { servicePoint, specialDates, openHours, dropOffTimes, allBoxesEnabled ->
        val homeDeliveryEnabled = featureToggleRepository.lahiboksiEnabled()
        // Because of SharingStarted.Eagerly, collection starts when the repository is created, in
        // a scope of its own that no caller owns.
        val bigboxEnabled = featureToggleRepository.bigBoxEnabled()
        val jalleVanEnabled = featureToggleRepository.genericJalleVanEnabled()

        servicePoint.map { servicePoint ->
            val key = ServicePointKey(servicePoint.servicePointId, servicePoint.countryCode)
            // Null unless the point has a special date starting today.
            val specialDate = specialDates[key]
            // A point with no stored hours gets an empty list rather than null.
            val openingHours = openHours[key] ?: listOf()
            var latestDropOffTime = dropOffTimes[key]
            val sendingsPointType = servicePoint.toDistributionPointType(
                lahiboksiEnabled = homeDeliveryEnabled,
                bigBoxEnabled = bigboxEnabled,
                genericJalleVanEnabled = jalleVanEnabled
            )

            // With the dev setting on, every point gets the current time as its latest drop-off,
            // including points that had no drop-off time.
            if (allBoxesEnabled) {
                latestDropOffTime = LocalTime.now()
            }

            servicePoint.toClusterItem(
                openingHourList = openingHours,
                specialDateOpeningHours = specialDate,
                latestDropOffTime = latestDropOffTime,
                distributionPointType = sendingsPointType
            )
        }
    }.shareIn(CoroutineScope(Job() + Dispatchers.Default), SharingStarted.Eagerly, replay = 1)

    val servicePoints: SharedFlow<List<ServicePointClusterItem>>
        get() = servicePointsFlow

    /**
     * withContext covers only building the flow. Because map is applied during collection, the
     * filtering runs in the collector's context.
     */
    suspend fun getFilteredServicePointsInBoundsFlow(mapFilter: MapFilter): Flow<List<ServicePointClusterItem>> = withContext(Dispatchers.Default) {
        return@withContext servicePoints.map { servicePoints ->
            servicePoints.filter { servicePoint -> matchesMapFilter(mapFilter, servicePoint) }
        }
    }

    private suspend fun List<ServicePointClusterItem>.findMatching(constraint: String, latLng: LatLng?): List<ServicePointClusterItem> {
        // Matching is lazy; the constraint is weakly matched against each item's name.
        var matching = asSequence().filter { TxtUtil.weakMatch(constraint, it.name) }

        // Without a location, the matches keep the order of the shared list.
        latLng?.let { location ->
            // One reusable result buffer per thread for Location.distanceBetween
            val results = object : ThreadLocal<FloatArray>() {
                override fun initialValue(): FloatArray {
                    return FloatArray(1)
                }
            }
            matching = matching.sortedBy {
                val result = results.get()
                Location.distanceBetween(
                    location.latitude,
                    location.longitude,
                    it.position.latitude,
                    it.position.longitude,
                    result
                )
                // Index 0 holds the distance in meters, which becomes the sort key.
                result[0]
            }
        }

        return matching.toList()
    }

    /**
     * Returns at most five addresses; the lookup runs on the IO dispatcher because the Geocoder
     * call blocks.
     */
    suspend fun getMapLocationsFromSearchTerm(searchTerm: String): List<MapLocation> = withContext(Dispatchers.IO) {
        val maxSearchResults = 5
        // These four values are passed as the lower-left (south, west) and upper-right (north,
        // east) corners of the search box.
        val north = 71.6082825221
        val east = 31.9921875
        val south = 53.1059563961
        val west = 3.9636214972
        try {
            // A null result from the Geocoder becomes an empty list. Country codes are uppercased
            // before the membership check, so "fi" and "FI" are treated alike.
            val applicableAddresses = geocoder.getFromLocationName(searchTerm, maxSearchResults, south, west, north, east)
                ?.filter { address -> address.countryCode?.uppercase() in NordicCountryCodes } ?: emptyList()

            applicableAddresses.toMapLocations()
        } catch (ex: IOException) {
            // Only IOException is caught, and it yields an empty list; any other exception
            // propagates to the caller.
            Timber.e(ex, "Failed to get location from geo location")
            emptyList()
        }
    }

    suspend fun getServicePointsMatchingQuery(query: String, latLng: LatLng?): List<ServicePointClusterItem> = withContext(Dispatchers.Default) {
        // first() returns the replayed latest list, suspending only until the first combined value
        // exists.
        servicePoints.first().findMatching(query, latLng)
    }

    /**
     * Sorts every point by distance to nearByLatLng and keeps the first noOfPoints positions. For
     * example, 3 out of 10 points gives the three closest; if fewer points exist, all of them are
     * kept.
     */
    suspend fun getNearestServicePointBounds(noOfPoints: Int, nearByLatLng: LatLng): LatLngBounds {
        val sps = servicePointsFlow.first()
        val nearestPoints = sps.sortedBy { cluster ->
            cluster.position.distanceTo(nearByLatLng)
        }.take(noOfPoints).map { point -> point.position }
        // The resulting bounds cover the chosen positions and are also built around nearByLatLng
        // as the center.
        return nearestPoints.boundsIncludingAllPointsWithCenter(nearByLatLng)
    }
}
