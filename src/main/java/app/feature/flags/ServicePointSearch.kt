package app.feature.flags

import android.content.Context
import android.location.Geocoder
import app.servicepoint.ServicePoint
import app.location.ServicePointDbManager
import app.logging.ErrorLogger
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServicePointSearch(context: Context, servicePointDbManager: ServicePointDbManager) {

  /**
   * Geocoder performs blocking lookups, so every call through it is wrapped in Dispatchers.IO
   * below.
   */
  private val geocoder = Geocoder(context)
  /**
   * The lookup starts when the object is built, and loadServicePoints awaits the same result on
   * every call.
   */
  private val servicePoints = servicePointDbManager.observeServicePoints { it }

  private suspend fun geocodeInNordicCountries(query: String) = withContext(Dispatchers.IO) {
    try {
      // Search is limited to a box given by its lower-left and upper-right latitude/longitude.
      when (val deviceLocation = geocoder.getFromLocationName(
        ServicePointSearchUtils.formatPostalCode(query),
        1,
        53.1059563961,
        3.9636214972,
        71.6082825221,
        31.992187500,
      ).orEmpty()) {
        else -> deviceLocation.filter { it.countryCode?.uppercase(Locale.ROOT) in ServicePointSearchUtils.nordicCountryCodes }
      }
    } catch (e: IOException) {
      // A geocoder failure is logged and treated as no match, so the search falls back to plain
      // text matching.
      ErrorLogger.log(e, "Failed to get location from geocoder")
      emptyList()
    }
  }

  /**
   * Asynchronously load all service points
   */
  suspend fun loadServicePoints(): List<ServicePoint> {
    return servicePoints.await()
  }

  /**
   * Search service points by the specified query and return the result
   * @param query Query to be used for searching
   * @param lng Location to sort by distance from when the query is empty.
   * @param countryCode The country code the service points must have.
   * @param servicePointTypeIds The service point types you're interested in.
   * @return List of service points.
   */
  suspend fun searchServicePoints(query: String, lng: LatLng?, servicePointTypeIds: Set<String>?, countryCode: String?): List<ServicePoint> {
    // An empty query skips text matching and only sorts by distance from lng, or leaves the order
    // unchanged when lng is null.
    if (query.isEmpty()) {
      return filterServicePoints(query = null, lng, servicePointTypeIds, countryCode)
    }
    // Only the first Nordic geocoder hit is used; a hit replaces the text filter with sorting by
    // distance from that place.
    val deviceLocation = geocodeInNordicCountries(query).firstOrNull()?.let { ServicePointSearchUtils.toLatLng(it) }
    return when (deviceLocation) {
      // No place was found, so the raw text must match and nothing is sorted by distance.
      null -> filterServicePoints(query, null, servicePointTypeIds, countryCode)
      else -> filterServicePoints(query = null, deviceLocation, servicePointTypeIds, countryCode)
    }
  }

  /**
   * Each thread gets its own one-element buffer for Location.distanceBetween, so no FloatArray is
   * allocated per service point.
   */
  private class DistanceHolder : ThreadLocal<FloatArray>() {
    override fun initialValue(): FloatArray {
      return FloatArray(1)
    }
  }

  /**
   * Filter the service points by the given options.
   * @param query Search text or postcode to match.
   * @param lng Location used by the default distance function.
   * @param servicePointTypeIds The service point types you're interested in.
   * @param countryCode The country code the service points must have.
   * @param distance Distance function to measure distance.
   * @see [searchServicePoints]
   * @return List of service points.
   */
  suspend fun filterServicePoints(
    query: String?, lng: LatLng?,
    servicePointTypeIds: Set<String>?, countryCode: String?,
    distance: (ServicePoint, ThreadLocal<FloatArray>) -> Float? = { sp, distanceList ->
      ServicePointSearchUtils.distanceFrom(sp, distanceList, lng)
    }
  ) = filterServicePoints(loadServicePoints(), query, servicePointTypeIds, countryCode) { sp, dest ->
    distance(sp, dest)
  }

  private suspend fun filterServicePoints(
    sps: List<ServicePoint>,
    query: String?,
    servicePointTypeIds: Set<String>?,
    countryCode: String?,
    distance: (ServicePoint, ThreadLocal<FloatArray>) -> Float?,
  ): List<ServicePoint> {
    // A fresh holder per call keeps concurrent searches from sharing buffers.
    val tmp = DistanceHolder()
    return withContext(Dispatchers.Default) {
      // A null countryCode matches only service points whose countryCode is also null.
      sps.asSequence()
        .filter { sp ->
          (servicePointTypeIds == null || sp.typeId in servicePointTypeIds) &&
              sp.isActive && sp.countryCode == countryCode && ServicePointSearchUtils.matchesQuery(sp, query)
        }.sortedBy { sp -> distance(sp, tmp) }.toList()
    }
  }
}
