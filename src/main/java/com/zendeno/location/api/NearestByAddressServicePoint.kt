/*
 * Plain data holder for a service point with its route distance, address and type.
 */
package com.zendeno.location.api

data class NearestByAddressServicePoint(
  val servicePointId: String?,
  val name: String?,
  val routeDistance: Int?,
  val visitingAddress: RemoteServicePointAddress?,
  val type: RemoteType?,
)
