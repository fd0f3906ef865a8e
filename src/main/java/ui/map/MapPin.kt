/*
 * Holds one pin's coordinate, preselection, service point type and ID.
 */
package ui.map

import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.ServicePointType

data class MapPin(val coordinate: LatLng, val isPreselected: Boolean, val distributionPointType: ServicePointType, val servicePointId: String)
