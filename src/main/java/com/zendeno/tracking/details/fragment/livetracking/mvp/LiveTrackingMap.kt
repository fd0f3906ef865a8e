/*
 * Holds one map snapshot: current and destination coordinates, tracking status, and optional stops
 * left, city and postcode.
 */
package com.zendeno.tracking.details.fragment.livetracking.mvp

import com.google.android.gms.maps.model.LatLng
import com.zendeno.livetracking.repositories.LiveTrackingStatus

data class LiveTrackingMap(
  val currentLocation: LatLng,
  val stopsLeft: Int?,
  val status: LiveTrackingStatus,
  val destination: LatLng,
  val destinationCity: String?,
  val destinationPostcode: String?,
)
