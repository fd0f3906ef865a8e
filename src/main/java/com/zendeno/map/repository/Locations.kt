/*
 * Converts an Android Location fix into a Maps LatLng, keeping only latitude and longitude.
 */
package com.zendeno.map.repository

import android.location.Location
import com.google.android.gms.maps.model.LatLng

fun Location.toLatLng() = LatLng(latitude, longitude)
