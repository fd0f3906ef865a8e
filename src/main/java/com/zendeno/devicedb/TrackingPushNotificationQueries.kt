/*
 * Declares the database calls on notification rows keyed by ShipmentId: per-flag updates, dirty
 * marking and clearing, search string changes, inserts, deletes and reads. Reads return SQLDelight
 * Query objects that run only when executed, and Transacter lets callers wrap several calls in one
 * transaction.
 */
package com.zendeno.devicedb

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface TrackingPushNotificationQueries : Transacter {
    fun clearDirtyFlag(shipmentId: ShipmentId)

    fun setDirtyFlagForShipmentId(shipmentId: ShipmentId)

    fun updateNotifyDelivered(shouldNotifyDelivered: Boolean, shipmentId: ShipmentId)

    fun updateNotifyDelivery(shouldNotifyDelivery: Boolean, shipmentId: ShipmentId)

    fun updateNotifyEvents(shouldNotifyEvents: Boolean, shipmentId: ShipmentId)

    fun updateNotifyRefund(shouldNotifyRefund: Boolean, shipmentId: ShipmentId)

    fun markAllAsDirty()

    /**
     * Sets three flags at once; refund has its own updateNotifyRefund, and no call here takes the
     * proximity flag.
     */
    fun updateAllTrackingPushNotificationsForShipmentId(
        shouldNotifyDelivered: Boolean,
        shouldNotifyDelivery: Boolean,
        shouldNotifyEvents: Boolean,
        shipmentId: ShipmentId,
    )

    fun updateSearchStringForShipmentId(elleDorString: String, shipmentId: ShipmentId)

    fun disableRefundReminderNotificationForShipmentId(shipmentId: ShipmentId)

    fun selectSearchStringForShipmentId(shipmentId: ShipmentId): Query<String>

    fun selectShouldNotifyRefund(shipmentId: ShipmentId): Query<Boolean>

    fun selectNotificationsForShipmentId(shipmentId: ShipmentId): Query<SelectNotificationsForShipmentId>

    /**
     * The mapper gets four Booleans in the order of SelectNotificationsForShipmentId's
     * constructor, so that constructor reference fits it.
     */
    fun <T : Any> selectNotificationsForShipmentId(
        shipmentId: ShipmentId,
        mapper: (
            shouldNotifyDelivery: Boolean,
            shouldNotifyEvents: Boolean,
            shouldNotifyRefund: Boolean,
            shouldNotifyDelivered: Boolean
        ) -> T,
    ): Query<T>

    fun selectDirty(): Query<TrackingPushNotification>

    /**
     * The mapper gets the eight columns in TrackingPushNotification's constructor order, so that
     * constructor reference fits it.
     */
    fun <T : Any> selectDirty(
        mapper: (
            shipmentId: ShipmentId,
            elleDorString: String,
            isDirty: Boolean,
            shouldNotifyDelivery: Boolean,
            shouldNotifyProximity: Boolean,
            shouldNotifyEvents: Boolean,
            shouldNotifyRefund: Boolean,
            shouldNotifyDelivered: Boolean
        ) -> T,
    ): Query<T>

    fun deleteForShipmentId(shipmentId: ShipmentId)

    /**
     * Takes no proximity flag, so this call never sets that column.
     */
    fun insertTrackingPushNotification(
        shipmentId: ShipmentId,
        elleDorString: String,
        isDirty: Boolean,
        shouldNotifyDelivery: Boolean,
        shouldNotifyEvents: Boolean,
        shouldNotifyRefund: Boolean,
        shouldNotifyDelivered: Boolean,
    )
}
