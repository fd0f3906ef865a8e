/*
 * Wraps private search helpers in one internal object: distance to a reference point, postal code
 * spacing, matching a query against name, postal code, street and city, and address conversion.
 */
package app.feature.flags

import android.location.Address
import android.location.Location
import app.servicepoint.ServicePoint
import com.zendeno.location.TxtUtil as TextMatcher
import com.google.android.gms.maps.model.LatLng

private val nordicCountryCodes = setOf("DK", "SE", "FI", "NO")

private fun computeDistance(sp: ServicePoint, dest: ThreadLocal<FloatArray>, lng: LatLng?): Float? {
  // Without a reference location the distance is null.
  lng ?: return null
  // The calling thread's one-element array serves as Location.distanceBetween's output, whose
  // index 0 receives the distance in meters.
  val results = dest.get()
  Location.distanceBetween(
    lng.latitude, lng.longitude,
    sp.latitude, sp.longitude,
    results
  )
  return results.get(0)
}

private fun normalizePostalCode(s: String) =
  if (s.length == 5)
    /**
     * Five-character strings that parse as an integer are split after the third character, e.g.
     * 12345 becomes 123 45.
     */
    s.toIntOrNull()?.let { "${s.substring(0, 3)} ${s.substring(3, 5)}" } ?: s
  else s

private fun matchesSearchText(sp: ServicePoint, query: String?): Boolean {
  // A null query matches every service point.
  query ?: return true
  return query in sp.name ||
      TextMatcher.weakMatch(query, sp.postalCode.orEmpty()) || sp.postalCode.orEmpty().startsWith(query) ||
      TextMatcher.weakMatch(query, sp.streetName) || sp.streetName.startsWith(query) ||
      TextMatcher.weakMatch(query, sp.city) || sp.city.startsWith(query)
}

private fun Address.toLatLng() = LatLng(latitude, longitude)

internal object ServicePointSearchUtils {
  val nordicCountryCodes = app.feature.flags.nordicCountryCodes

  fun distanceFrom(sp: ServicePoint, distanceList: ThreadLocal<FloatArray>, lng: LatLng?): Float? =
    computeDistance(sp, distanceList, lng)

  fun formatPostalCode(s: String) = normalizePostalCode(s)

  fun matchesQuery(s: ServicePoint, text: String?) = matchesSearchText(s, text)

  fun toLatLng(address: Address): LatLng = address.toLatLng()

}
