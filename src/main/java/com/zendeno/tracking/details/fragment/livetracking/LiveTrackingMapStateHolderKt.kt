/*
 * Converts live-tracking repository data into the map model. It returns null when the map isn't
 * shown or required coordinates are missing, and logs the two missing-coordinate cases.
 */
package com.zendeno.tracking.details.fragment.livetracking

import com.zendeno.common.errorreporting.log
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.tracking.details.fragment.livetracking.mvp.LiveTrackingMap

internal fun LiveTrackingData.toLiveTrackingMap(): LiveTrackingMap? {
    // Map not requested: return null without logging.
    if (!showMap) return null
    if (currentLocation == null) {
        // Not expected to be null when showMap is true
        log(IllegalArgumentException(), "currentLocation null for live tracking data when showMap is true")
        return null
    }
    if (destination.coordinates == null) {
        // Not expected to be null when showMap is true
        log(IllegalArgumentException(), "destination coordinates null for live tracking data when showMap is true")
        return null
    }

    // The null checks above are what make these !! assertions hold; stops left, status, city and
    // postcode pass through unchanged.
    return LiveTrackingMap(
        currentLocation = currentLocation!!,
        stopsLeft = stopsLeft,
        status = status,
        destination = destination.coordinates!!,
        destinationCity = destination.city,
        destinationPostcode = destination.postcode,
    )
}
