/*
 * Holds a named place with an optional description, its coordinate and country name.
 */
package com.zendeno.map.repository

import com.google.android.gms.maps.model.LatLng

data class MapLocation(
    val locationName: String,
    val locationDescription: String?,
    val latLng: LatLng,
    val countryName: String
)
