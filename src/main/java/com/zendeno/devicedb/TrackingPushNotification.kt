/*
 * Models one notification row: shipment id, search string, a dirty marker and five notification
 * flags, printed one per line through trimMargin.
 */
package com.zendeno.devicedb

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

data class TrackingPushNotification(
    val shipmentId: ShipmentId,
    val elleDorString: String,
    val isDirty: Boolean,
    val shouldNotifyDelivery: Boolean,
    val shouldNotifyProximity: Boolean,
    val shouldNotifyEvents: Boolean,
    val shouldNotifyRefund: Boolean,
    val shouldNotifyDelivered: Boolean,
) {
    /**
     * Unlike SelectNotificationsForShipmentId, this output also lists the id, search string, dirty
     * marker and proximity flag.
     */
    override fun toString(): String = """
  |TrackingPushNotification [
  |  shipmentId: $shipmentId
  |  elleDorString: $elleDorString
  |  isDirty: $isDirty
  |  shouldNotifyDelivery: $shouldNotifyDelivery
  |  shouldNotifyProximity: $shouldNotifyProximity
  |  shouldNotifyEvents: $shouldNotifyEvents
  |  shouldNotifyRefund: $shouldNotifyRefund
  |  shouldNotifyDelivered: $shouldNotifyDelivered
  |]
  """.trimMargin()

    /**
     * Holds the ColumnAdapter that turns a ShipmentId into the String that is stored and decodes
     * that String back into a ShipmentId.
     */
    class Adapter(val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>)
}
