/*
 * Groups a shipment id, a search string and a notification status.
 */
package com.zendeno.devicedb

import com.zendeno.data.ShipmentId

data class TrackingPushInsertData(
    val shipmentId: ShipmentId,
    val searchString: String,
    val notifications: TrackingPushNotificationStatus,
)
