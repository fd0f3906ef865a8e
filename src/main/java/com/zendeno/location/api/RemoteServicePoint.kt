/*
 * Data class for a service point payload whose JSON adapter Kotshi generates from the annotation.
 * Every property is nullable, so a missing key leaves its property null.
 */
package com.zendeno.location.api

import se.ansman.kotshi.JsonSerializable

@JsonSerializable
data class RemoteServicePoint(
  val servicePointId: String?,
  val name: String?,
  val collection: Boolean?,
  val visitingAddress: RemoteServicePointAddress?,
  val coordinates: List<RemoteServicePointCoordinate>?,
  val openingHours: RemoteServicePointOpeningHours?,
  val dropOff: RemoteServicePointDropOff?,
  val type: RemoteType?,
  val locationDetail: String?,
  val eligibleParcelOutlet: List<RemoteServicePointEligibleParcelOutlet>?
)
