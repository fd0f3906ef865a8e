/*
 * Exposes a directions lookup between two coordinates, which may return null instead of a result.
 */
package com.zendeno.net.gmapsapi

import com.google.android.gms.maps.model.LatLng

interface GmapsDirectionsRepository {
    suspend fun getDirections(origin: LatLng, destination: LatLng): DirectionsInfo?
}
