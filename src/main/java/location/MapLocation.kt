/*
 * One address search result as shown on the map: name, optional description, coordinate and
 * country name.
 */
package location

import com.google.android.gms.maps.model.LatLng

data class MapLocation(
    val locationName: String,
    val locationDescription: String?,
    val latLng: LatLng,
    val countryName: String,
)
