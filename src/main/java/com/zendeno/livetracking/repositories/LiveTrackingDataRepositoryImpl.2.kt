/*
 * Converts a remote live tracking response into LiveTrackingData by first mapping its status
 * string to a LiveTrackingStatus. If the status is missing or not recognised, the whole response
 * is dropped and null is returned. The time window and current location are converted only when
 * present.
 */
package com.zendeno.livetracking.repositories

import com.zendeno.livetracking.api.RemoteLiveTrackingResponse

internal fun RemoteLiveTrackingResponse.toLiveTrackingData(): LiveTrackingData? {
    val status = toLiveTrackingStatus(status)
    return status?.let {
        LiveTrackingData(
            status = status,
            stopsLeft = stopsLeft,
            updateInterval = config.updateInterval,
            predictedTime = etaTimeWindow?.toTimeWindow(),
            currentLocation = currentLocation?.toLatLng(),
            destination = LiveTrackingDataAddress(
                destination?.postCode,
                destination?.city,
                destination?.location?.toLatLng(),
            ),
            showMap = config.showMap,
            showEta = config.showEta,
            showStopsLeft = config.showStopsLeft,
        )
    }
}

/**
 * Only exact, case-sensitive names match. For example, "onroute" or "Cancelled" gives null.
 */
private fun toLiveTrackingStatus(status: String?): LiveTrackingStatus? {
    return when (status) {
        "Planned" -> LiveTrackingStatus.Planned
        "Loaded" -> LiveTrackingStatus.Loaded
        "OnRoute" -> LiveTrackingStatus.OnRoute
        "Completed" -> LiveTrackingStatus.Completed
        "Early" -> LiveTrackingStatus.Early
        "Late" -> LiveTrackingStatus.Late
        "DeliveryImpossible" -> LiveTrackingStatus.DeliveryImpossible
        else -> null
    }
}
