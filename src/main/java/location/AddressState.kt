/*
 * Holds a display title with its map coordinate; MapStateHolder emits values of this type as
 * address events.
 */
package location

import com.google.android.gms.maps.model.LatLng

data class AddressState(
    val title: String,
    val latLng: LatLng,
)
