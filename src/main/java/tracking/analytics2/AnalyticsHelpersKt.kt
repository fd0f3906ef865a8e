/*
 * Forwards shipment analytics data to TrackingAnalytics and maps a nullable Direction to a
 * TrackingDirection.
 */
package tracking.analytics2

import app.di.Direction

/**
 * Only direction, service code and state are sent along with isNew; shipmentId stays out.
 */
fun AnalyticsData2.trackShipment(isNew: Boolean) {
    app.analytics2.TrackingAnalytics.trackArchive(isNew, direction, serviceCode, nttStatus)
}

fun AnalyticsData2.trackShipmentOpened() {
    app.analytics2.TrackingAnalytics.trackRemove(direction, serviceCode, nttStatus)
}

/**
 * A null receiver falls to the else branch and yields Unknown.
 */
fun Direction?.toShipmentDirection(): app.analytics2.TrackingDirection =
    when (this) {
        Direction.Incoming -> app.analytics2.TrackingDirection.Incoming
        Direction.Outgoing -> app.analytics2.TrackingDirection.Outgoing
        else -> app.analytics2.TrackingDirection.Unknown
    }
