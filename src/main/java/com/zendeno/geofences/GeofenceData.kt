package com.zendeno.geofences

import java.util.concurrent.TimeUnit

/**
 * A geofenced distribution point, as named by the geofence's request id ("<countryCode>_<id>"),
 * with the time (epoch millis) its proximity notification was last shown.
 */
data class GeofenceData(
    val countryCode: String,
    val distributionPointId: String,
    val timestamp: Long = 0L,
) {
    /**
     * True once a day has passed since [timestamp].
     */
    val isExpired: Boolean
        get() = System.currentTimeMillis() - timestamp > TimeUnit.DAYS.toMillis(1)

    val requestId: String
        get() = "${countryCode}_$distributionPointId"

    companion object {
        fun fromRequestId(requestId: String): GeofenceData {
            val (countryCode, distributionPointId) = requestId.split("_", limit = 2)
            return GeofenceData(countryCode, distributionPointId)
        }
    }
}
