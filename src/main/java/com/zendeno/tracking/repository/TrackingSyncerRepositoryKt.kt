/*
 * Maps notification preferences to a push status for a given direction, and detects
 * shipment-not-found errors.
 */
package com.zendeno.tracking.repository

import com.zendeno.TrackingDirection
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.Preferences
import com.zendeno.devicedb.TrackingPushNotificationStatus
import com.zendeno.tracking.common.data.TrackingSyncError

internal fun Preferences.Notifications.toPushNotificationStatus(
    direction: TrackingDirection,
) = TrackingPushNotificationStatus(
    shouldNotifyDelivery = if (direction == TrackingDirection.Incoming) {
        incoming.deliveryEnabled
    } else false,
    shouldNotifyEvents = if (direction == TrackingDirection.Incoming) {
        incoming.allEventsEnabled
    } else {
        outgoing.allEventsEnabled
    },
    shouldNotifyDelivered = if (direction == TrackingDirection.Incoming) {
        incoming.deliveredEnabled
    } else {
        outgoing.deliveredEnabled
    },
)

internal fun Either<*, *>.isShipmentNotFound(): Boolean {
    return this is Either.Error && this.value is TrackingSyncError.ShipmentNotFound
}
