/*
 * Searches the service points loaded once from ServicePointDbManager, keeping only optional points
 * of one country and, if given, of certain type ids. An empty query sorts them by distance to
 * fallback coordinates. A non-empty query is geocoded first. If that finds a place, the points are
 * sorted by distance to it with no text filter. Otherwise the query text is matched against postal
 * code, name, street and city.
 */
package com.zendeno.flex.chooseservicepoint

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.ServicePointDbManager
import com.zendeno.location.ServicePointWithTodaysDropOff
import com.zendeno.location.TxtUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ViewModelScoped
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@ViewModelScoped
class DeliveryToOptionalServicePointRepository @Inject constructor(
    @ApplicationContext context: Context,
    servicePointDbManager: ServicePointDbManager,
) {

    private val geocoder = Geocoder(context)
    /**
     * The Deferred is started once when the repository is built. Every call awaits that same
     * result instead of loading again.
     */
    private val servicePointsDeferred =
        servicePointDbManager.deferredServicePointsAsync { it }

    suspend fun getServicePoints(): List<ServicePointWithTodaysDropOff> {
        return servicePointsDeferred.await()
    }

    suspend fun getServicePoints(
        query: String,
        fallbackCoordinates: LatLng?,
        servicePointTypeIds: Set<Int>?,
        countryCode: String,
    ): List<ServicePointWithTodaysDropOff> {
        return if (query.isEmpty()) {
            getServicePointsFromDb(null, fallbackCoordinates, servicePointTypeIds, countryCode)
        } else {
            // When geocoding finds a place, the query text is passed on as null. Points are then
            // only sorted by distance, not matched by text.
            val localities = getLocationFromSearchTerm(query).firstOrNull()?.toLatLng()
            if (localities != null) {
                getServicePointsFromDb(null, localities, servicePointTypeIds, countryCode)
            } else {
                getServicePointsFromDb(query, null, servicePointTypeIds, countryCode)
            }
        }
    }

    private suspend fun getLocationFromSearchTerm(query: String): List<Address> =
        withContext(Dispatchers.IO) {
            try {
                // The query asks for at most one result inside the given box. It keeps only
                // addresses whose upper-cased country code is in nordicCountryCodes; a null
                // country code is dropped.
                geocoder.getFromLocationName(
                    query.normalizePostalCode(),
                    1,
                    53.1059563961, // minlat
                    3.9636214972, // minlon
                    71.6082825221, // maxlat
                    31.9921875 // maxlon
                ).orEmpty().filter { address ->
                    address.countryCode?.let { nordicCountryCodes.contains(it.uppercase()) } == true
                }
            } catch (e: IOException) {
                Timber.v(e, "Failed to get location from geocoder")
                // An empty result sends getServicePoints to the text-matching branch, so a
                // geocoder failure still yields results.
                return@withContext emptyList()
            }
        }

    suspend fun getServicePointsFromDb(
        query: String?,
        coordinates: LatLng?,
        servicePointTypeIds: Set<Int>?,
        countryCode: String,
        distanceBetween: (ServicePointWithTodaysDropOff, ThreadLocal<FloatArray>) -> Float? =
            { sp: ServicePointWithTodaysDropOff, distanceList: ThreadLocal<FloatArray> ->
                sp.distanceInMeters(distanceList, coordinates)
            }
    ): List<ServicePointWithTodaysDropOff> {
        val servicePoints = getServicePoints()
        // Location.distanceBetween writes into an array. Each thread reuses its own one-element
        // buffer, since the sort runs on Dispatchers.Default.
        val distanceList = object : ThreadLocal<FloatArray>() {
            override fun initialValue(): FloatArray = FloatArray(1)
        }
        return withContext(Dispatchers.Default) {
            servicePoints.asSequence().filter { sp ->
                (servicePointTypeIds == null || sp.typeId in servicePointTypeIds) // Filter pickup types
                    && sp.isOptionalServicePoint // Filter optional service points
                    && sp.countryCode == countryCode // Filter country
                    && sp.matchesQuery(query) // Filter query
            }
                .sortedBy { distanceBetween(it, distanceList) }
                .toList() // This forces all the pipeline operations to be performed when using data in ThreadLocal
        }
    }
}

private val nordicCountryCodes = setOf("DK", "SE", "FI", "NO")

private fun ServicePointWithTodaysDropOff.distanceInMeters(
    distanceList: ThreadLocal<FloatArray>,
    coordinates: LatLng?
): Float? {
    return if (coordinates == null) {
        null
    } else {
        val m = distanceList.get()
        Location.distanceBetween(
            coordinates.latitude, coordinates.longitude,
            this.location.latitude, this.location.longitude, m
        )
        // distanceBetween stores the distance in metres at index 0 of the buffer.
        m!![0]
    }
}

private fun String.normalizePostalCode(): String =
    if (length == 5 && toIntOrNull() != null) {
        val swedishPostalCode =
            substring(0, 3) + " " + substring(3, 5)
        swedishPostalCode
    } else {
        this
    }

private fun ServicePointWithTodaysDropOff.matchesQuery(
    query: String?
): Boolean {
    // A null query matches everything. Otherwise the point matches on a postal code prefix, or on
    // a weak match or case-sensitive substring of name, street or city. A null name counts as an
    // empty string.
    return query == null || postalCode.startsWith(query) || TxtUtil.weakMatch(
        query,
        name ?: ""
    ) || (name ?: "").contains(query) || TxtUtil.weakMatch(
        query,
        streetName
    ) || streetName.contains(query) || TxtUtil.weakMatch(query, city) || city.contains(query)
}

private fun Address.toLatLng(): LatLng {
    return LatLng(this.latitude, this.longitude)
}
