/*
 * Models the Directions API JSON as nested serializable data classes: a response holds routes,
 * each route holds legs with distance, duration and steps, and each step holds a polyline.
 */
package com.zendeno.net.gmapsapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * De-serialized response from the Google Maps [Directions API](https://developers.google.com/maps/documentation/directions/get-directions)
 */
@Serializable
internal data class GmapsDirectionsResponse(
  val routes: List<Route>,
  @SerialName("error_message")
  val errorMesssage: String?
) {

  @Serializable
  data class Route(
    val legs: List<Leg>
  ) {

    @Serializable
    data class Leg(
      val distance: GmapsDistance,
      val duration: GmapsDuration,
      val steps: List<Step>
    ) {
      /**
       * Distance and duration share this shape: display text plus a Long value.
       */
      @Serializable
      data class GmapsDistance(
        val text: String,
        val value: Long
      )
      @Serializable
      data class GmapsDuration(
        val text: String,
        val value: Long
      )
      @Serializable
      data class Step(
        val polyline: GmapsPolyline
      ) {
        /**
         * Points stay a raw string; nothing here decodes them.
         */
        @Serializable
        data class GmapsPolyline(
          val points: String
        )
      }
    }
  }
}
