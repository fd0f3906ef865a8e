package com.zendeno.servicepointdb

/**
 * Position of the stored service point nearest to a coordinate.
 */
data class SelectPositionClosestToLocation(
  val latitude: Double,
  val longitude: Double
) {
  override fun toString(): String = """
  |SelectPositionClosestToLocation [
  |  latitude: $latitude
  |  longitude: $longitude
  |]
  """.trimMargin()
}
