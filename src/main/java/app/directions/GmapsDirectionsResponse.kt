/*
 * Describes the JSON shape of a directions response for kotlinx.serialization decoding, nested
 * from the response through routes and legs down to steps. An error message, if present, comes
 * from the "error_message" key and is nullable.
 */
package app.directions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GmapsDirectionsResponse(
    val routes: List<Route>,
    @SerialName("error_message") val errorMesssage: String?,
) {
    @Serializable
    data class Route(
        val legs: List<Leg>,
    ) {
        /**
         * Each leg carries its own distance and duration, each as a text and a numeric value, plus
         * its ordered steps.
         */
        @Serializable
        data class Leg(
            val distance: GmapsDistance,
            val duration: GmapsDuration,
            val steps: List<Step>,
        ) {
            @Serializable
            data class GmapsDistance(
                val text: String,
                val value: Long,
            )

            @Serializable
            data class GmapsDuration(
                val text: String,
                val value: Long,
            )

            @Serializable
            data class Step(
                val polyline: GmapsPolyline
            ) {
                /**
                 * Points stay one encoded string and are not decoded here.
                 */
                @Serializable
                data class GmapsPolyline(
                    val points: String
                )
            }
        }
    }
}
