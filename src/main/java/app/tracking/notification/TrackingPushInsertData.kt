/*
 * Bundles a shipment id, its search string and a notification status into one immutable value with
 * data-class equality.
 */
package app.tracking.notification

import com.zendeno.devicedb.TrackingPushNotificationStatus

import com.zendeno.data.ShipmentId

public data class TrackingPushInsertData(
    public val shipmentId: ShipmentId,
    public val searchString: String,
    public val notifications: TrackingPushNotificationStatus,
)
