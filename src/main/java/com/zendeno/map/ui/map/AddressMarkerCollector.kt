/*
 * Places a single address pin on the map and animates the camera to it once a map is available.
 * The fragment's map flow drops nulls, so emit runs when a map arrives, and a request made before
 * then still takes effect.
 */
package com.zendeno.map.ui.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.collections.MarkerManager
import com.zendeno.common.R
import com.zendeno.common.utils.bitmapDescriptorFromVector
import com.zendeno.map.repository.AddressState
import kotlinx.coroutines.flow.FlowCollector

internal class AddressMarkerCollector(
    private val fragment: MapFragment,
    private val state: AddressState,
) : FlowCollector<GoogleMap> {
    override suspend fun emit(map: GoogleMap) = map.addAddressMarker()

    private fun GoogleMap.addAddressMarker() {
        (fragment.markerManager.getCollection("id_address_marker_collection") as MarkerManager.Collection).apply {
            // Clearing first keeps at most one address pin on the map. The collection id matches
            // the one MapFragment.configureMap creates.
            clear()
            addMarker(
                MarkerOptions()
                    .position(state.latLng)
                    .title(state.title)
                    .icon(fragment.requireContext().bitmapDescriptorFromVector(R.drawable.graphics_map_pin_location))
            ).tag = "address"
        }
        fragment.animateCamera(this, CameraUpdateFactory.newLatLngZoom(state.latLng, 15f))
    }
}
