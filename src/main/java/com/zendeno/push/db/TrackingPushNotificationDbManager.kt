/*
 * Keeps per-shipment push notification subscription rows in the device database and reads shipment
 * and tracking data from the tracking database, running every call on the injected IO dispatcher.
 * New rows are only written for shipments whose active tracking push data has the Incoming
 * direction, and they are written with the dirty flag set. getDirtyTrackingPushNotifications
 * returns the dirty rows, and clearDirtyFlag resets one shipment's flag. Multi-row writes run in a
 * single device database transaction, so a failure part way through leaves no partial batch.
 */
package com.zendeno.push.db

import com.zendeno.TrackingDirection
import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.ShipmentId
import com.zendeno.devicedb.DeviceDatabase
import com.zendeno.devicedb.SelectNotificationsForShipmentId
import com.zendeno.devicedb.TrackingPushInsertData
import com.zendeno.devicedb.TrackingPushNotification
import com.zendeno.geofences.db.GeofenceStatus
import com.zendeno.persistence.SelectActiveShipmentData
import com.zendeno.persistence.SelectLatestEventTime
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.persistence.queries.SelectActiveTrackingPushData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * As a singleton, one instance and its two database handles are shared by every caller that has it
 * injected.
 */
@Suppress("TooManyFunctions")
@Singleton
class TrackingPushNotificationDbManager @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val deviceDatabase: DeviceDatabase,
    private val trackingDatabase: TrackingDatabase
) {
    /**
     * Looks up the search string already stored for the shipment, then either inserts a row or
     * only updates that string.
     */
    suspend fun insertOrIgnoreTrackingPushNotification(pushData: TrackingPushInsertData) {
        withContext(ioDispatcher) {
            deviceDatabase.transaction {
                val dbSearchString = deviceDatabase.trackingPushNotificationQueries.selectSearchStringForShipmentId(pushData.shipmentId)
                    .executeAsOneOrNull()
                // With nothing stored, or a stored "abc" and an incoming "abc", the insert path
                // runs, and only if the shipment is registrable. With a stored "abc" and an
                // incoming "xyz", only the search string is rewritten and shouldRegister is not
                // consulted.
                if (dbSearchString == null || pushData.searchString == dbSearchString) {
                    if (shouldRegister(pushData.shipmentId)) {
                        // Notification choices come from the incoming data, except
                        // shouldNotifyRefund, which is always inserted as false. isDirty is true
                        // so the row shows up in getDirtyTrackingPushNotifications.
                        deviceDatabase.trackingPushNotificationQueries.insertTrackingPushNotification(
                            shipmentId = pushData.shipmentId,
                            elleDorString = pushData.searchString,
                            isDirty = true,
                            shouldNotifyDelivery = pushData.notifications.shouldNotifyDelivery,
                            shouldNotifyEvents = pushData.notifications.shouldNotifyEvents,
                            shouldNotifyRefund = false,
                            shouldNotifyDelivered = pushData.notifications.shouldNotifyDelivered,
                        )
                    }
                } else {
                    deviceDatabase.trackingPushNotificationQueries.updateSearchStringForShipmentId(pushData.searchString, pushData.shipmentId)
                }
            }
        }
    }

    /**
     * Unlike the single-item overload, this skips the search-string comparison and goes straight
     * to the registration check for each item. The whole batch shares one transaction.
     */
    suspend fun insertOrIgnoreTrackingPushNotification(pushData: List<TrackingPushInsertData>) {
        withContext(ioDispatcher) {
            deviceDatabase.transaction {
                pushData
                    .forEach {

                        // shouldRegister reruns the full active-push-data query for every item, so
                        // a list of n items costs n such queries.
                        val isIncoming = shouldRegister(it.shipmentId)

                        if (isIncoming) {
                            deviceDatabase.trackingPushNotificationQueries.insertTrackingPushNotification(
                                shipmentId = it.shipmentId,
                                elleDorString = it.searchString,
                                isDirty = true,
                                shouldNotifyDelivery = it.notifications.shouldNotifyDelivery,
                                shouldNotifyEvents = it.notifications.shouldNotifyEvents,
                                shouldNotifyRefund = false,
                                shouldNotifyDelivered = it.notifications.shouldNotifyDelivered,
                            )
                        }
                    }
            }
        }
    }

    /**
     * The result is true only when the shipment is present in the active tracking push data and
     * its direction is Incoming. A missing shipment gives null, which is not equal to Incoming, so
     * the result is false.
     */
    private fun shouldRegister(shipmentId: ShipmentId): Boolean {
        return trackingDatabase.trackingQueries.selectActiveTrackingPushData()
            .executeAsList()
            .find { it.shipmentId == shipmentId }
            ?.direction == TrackingDirection.Incoming
    }

    /**
     * Clears the flag once the row's dirty state has been dealt with, so
     * getDirtyTrackingPushNotifications stops returning it.
     */
    suspend fun clearDirtyFlag(shipmentId: ShipmentId) {
        withContext(ioDispatcher) {
            deviceDatabase.trackingPushNotificationQueries.clearDirtyFlag(shipmentId)
        }
    }

    suspend fun deleteTrackingPushNotification(shipmentId: ShipmentId) {
        withContext(ioDispatcher) {
            deviceDatabase.trackingPushNotificationQueries.deleteForShipmentId(shipmentId)
        }
    }

    suspend fun getActiveShipmentData(): List<SelectActiveShipmentData> {
        return withContext(ioDispatcher) {
            trackingDatabase.shipmentDataQueries
                .selectActiveShipmentData()
                .executeAsList()
        }
    }

    suspend fun getActiveTrackingPushData(): List<SelectActiveTrackingPushData> {
        return withContext(ioDispatcher) {
            trackingDatabase.trackingQueries
                .selectActiveTrackingPushData()
                .executeAsList()
        }
    }

    suspend fun getDirtyTrackingPushNotifications(): List<TrackingPushNotification> {
        return withContext(ioDispatcher) {
            deviceDatabase.trackingPushNotificationQueries.selectDirty().executeAsList()
        }
    }

    suspend fun getLatestEventTimes(): List<SelectLatestEventTime> {
        return withContext(ioDispatcher) {
            trackingDatabase.shipmentQueries
                .selectLatestEventTime()
                .executeAsList()
        }
    }

    /**
     * When no row exists for the shipment, an object with all four flags false is returned instead
     * of null.
     */
    suspend fun getNotificationsForShipmentId(shipmentId: ShipmentId): SelectNotificationsForShipmentId {
        return withContext(ioDispatcher) {
            deviceDatabase.trackingPushNotificationQueries.selectNotificationsForShipmentId(shipmentId)
                .executeAsOneOrNull()
                ?: SelectNotificationsForShipmentId(
                    shouldNotifyDelivery = false,
                    shouldNotifyEvents = false,
                    shouldNotifyRefund = false,
                    shouldNotifyDelivered = false,
                )
        }
    }

    suspend fun getStubShipments(): List<ShipmentId> {
        return withContext(ioDispatcher) {
            trackingDatabase.shipmentQueries.selectStubShipments().executeAsList()
        }
    }

    /**
     * The ids of every item of the shipment.
     */
    suspend fun getLinkedItemIds(shipmentId: String): List<String> {
        // The query matches on either a shipment id or an item id, so the raw string is wrapped as
        // a ShipmentId and only the item ids are kept.
        return withContext(ioDispatcher) {
            trackingDatabase.shipmentItemQueries
                .selectItemIdForShipmentIdOrItemId(ShipmentId(shipmentId))
                .executeAsList()
                .map { it.id }
        }
    }

    /**
     * Stops proximity notifications for the geofence with this id (its item id).
     */
    suspend fun muteGeofence(geofenceId: String) {
        withContext(ioDispatcher) {
            // The status is stored as the enum constant's name string.
            deviceDatabase.geofenceQueries.updateStatus(GeofenceStatus.Muted.name, geofenceId)
        }
    }

    suspend fun markAllPushNotificationsAsDirty() {
        withContext(ioDispatcher) {
            deviceDatabase.trackingPushNotificationQueries.markAllAsDirty()
        }
    }

    /**
     * Each listed shipment gets its dirty flag set inside a single transaction.
     */
    suspend fun markTrackingsPushNotificationsAsDirty(trackingIds: List<ShipmentId>) {
        withContext(ioDispatcher) {
            deviceDatabase.transaction {
                Timber.v("push: Marking $trackingIds as dirty")
                trackingIds.forEach {
                    deviceDatabase.trackingPushNotificationQueries.setDirtyFlagForShipmentId(it)
                }
            }
        }
    }

    suspend fun removePushSubscriptions(shipmentIds: Collection<ShipmentId>) {
        // An empty collection returns before the dispatcher switch, so no transaction is opened.
        if (shipmentIds.isEmpty()) {
            // Nothing to remove
            return
        }
        withContext(ioDispatcher) {
            deviceDatabase.transaction {
                shipmentIds.forEach {
                    deviceDatabase.trackingPushNotificationQueries.deleteForShipmentId(it)
                }
            }
        }
    }
}
