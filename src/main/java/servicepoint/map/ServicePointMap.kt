/*
 * Describes one service point for the map: identity, address, open state, type, opening hours,
 * special dates and the coordinates used as the route destination.
 */
package servicepoint.map

import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.ServicePointType

data class ServicePointMap(
    val servicePointId: String,
    val servicePointCountryCode: String,
    val servicePointName: String?,
    val servicePointAddress: String,
    val servicePointIsOpen: Boolean,
    val sydatixLockerName: String?,
    val distributionPointType: ServicePointType,
    val openingHours: OpeningHoursMap,
    val servicePointLocation: LatLng,
    val specialDates: List<SpecialDateData>,
)
