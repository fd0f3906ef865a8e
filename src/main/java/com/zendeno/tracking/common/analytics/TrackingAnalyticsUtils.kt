/*
 * Forwards archive and remove actions on a tracking-list shipment to TrackingAnalytics with its
 * direction, service code and status, and maps the app's TrackingDirection to the analytics
 * direction type.
 */
package com.zendeno.tracking.common.analytics

import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsDirection

fun TrackingListShipmentAnalyticsData.logTrackingArchiveChanged(archived: Boolean) {
    TrackingAnalytics.logTrackingArchive(
        archived,
        direction,
        serviceCode,
        nttStatus,
    )
}

fun TrackingListShipmentAnalyticsData.logTrackingRemove() {
    TrackingAnalytics.logTrackingRemove(
        direction,
        serviceCode,
        nttStatus,
    )
}

/**
 * A null receiver, or any value other than Incoming and Outgoing, maps to Unknown.
 */
fun TrackingDirection?.toAnalyticsDirection(): TrackingAnalyticsDirection {
    return when (this) {
        TrackingDirection.Incoming -> TrackingAnalyticsDirection.Incoming
        TrackingDirection.Outgoing -> TrackingAnalyticsDirection.Outgoing
        else -> TrackingAnalyticsDirection.Unknown
    }
}
