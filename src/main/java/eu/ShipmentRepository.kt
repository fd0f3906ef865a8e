/*
 * Keeps the device push store in step with the tracking store, running each database call on the
 * injected IO dispatcher. Read methods return a query's full result list from one store or the
 * other. Writes to the push store run in transactions that loop over the given ids or records. A
 * notification-settings row is written only when the tracking store lists the shipment with
 * Incoming direction.
 */
package eu

import com.zendeno.data.ShipmentId
import app.delivery2.AppDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.tracking.notification.TrackingPushDatabase
import app.tracking.notification.TrackingPushInsertData
import app.di.Direction

class ShipmentRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val deviceDatabase: TrackingPushDatabase,
    private val trackingDatabase: AppDatabase,
) {

    /**
     * Loads every shipment row and takes the first with a matching id, so each call reads the
     * whole table. An unknown id gives a null direction and so returns false, the same as a
     * shipment that is not incoming.
     */
    private fun isIncoming(shipmentId: ShipmentId): Boolean =
        trackingDatabase.shipmentQueries().selectAllShipments().executeAsList()
            .firstOrNull { it.shipmentId == shipmentId }?.direction == Direction.Incoming

    suspend fun resetTracking(shipmentId: String) = withContext(ioDispatcher) {
        deviceDatabase.queries().showTrackingNumber(shipmentId)
    }

    /**
     * Runs the same query that deleteShipments runs for each id, here for one raw string id.
     */
    suspend fun deleteTracking(shipmentId: String) = withContext(ioDispatcher) {
        deviceDatabase.queries().hideNotification(shipmentId)
    }


    /**
     * Returns the whole list of tracking items rather than a number, so the count is its size.
     */
    suspend fun countTrackingItems() = withContext(ioDispatcher) {
        trackingDatabase.trackingItemQueries().selectAllTrackingItems().executeAsList()
    }

    suspend fun countAllShipments() = withContext(ioDispatcher) {
        trackingDatabase.shipmentQueries().selectAllShipments().executeAsList()
    }

    suspend fun countPendingItems() = withContext(ioDispatcher) {
        deviceDatabase.queries().selectPending().executeAsList()
    }

    suspend fun countIncomingShipments() = withContext(ioDispatcher) {
        trackingDatabase.shipmentListQueries().selectIncoming().executeAsList()
    }

    suspend fun countOpenShipments() = withContext(ioDispatcher) {
        trackingDatabase.shipmentListQueries().selectOpen().executeAsList()
    }

    /**
     * All updates share one transaction, so a failure part way rolls back the ids already marked.
     * An empty list still opens and commits an empty transaction.
     */
    suspend fun markDirty(shipmentIds: List<ShipmentId>) {
        withContext(ioDispatcher) {
            deviceDatabase.transaction {
                ib0.a_2.a.n("push: Marking $shipmentIds as dirty")
                for (shipmentId in shipmentIds) {
                    deviceDatabase.queries().markDirty(shipmentId.value)
                }
            }
        }
    }

    suspend fun upsertShipment(shipment: TrackingPushInsertData) {
        withContext(ioDispatcher) {
            deviceDatabase.transaction {
                // For example, stored "A1" and new "B2" take the update branch. Stored "A1" with
                // new "A1", or no stored row, falls through to the insert path.
                val existingSearchString = deviceDatabase.queries().loadNotificationStatus(shipment.shipmentId).executeAsOneOrNull()
                // A stored entry with another search string only gets its search string updated
                if (existingSearchString != null && existingSearchString != shipment.searchString) {
                    deviceDatabase.queries().showTrackingEvent(
                        tracking_number = shipment.searchString,
                        id = shipment.shipmentId,
                    )
                } else {
                    // Non-incoming shipments are skipped with nothing written. Incoming ones are
                    // written with notifications enabled and push_only false.
                    if (isIncoming(shipment.shipmentId)) {
                        deviceDatabase.queries().showNotificationSettings(
                            id = shipment.shipmentId,
                            search_string = shipment.searchString,
                            notifications_enabled = true,
                            notification_tag = shipment.notifications.tag,
                            notification_message = shipment.notifications.message,
                            push_only = false,
                            delivery_method_id = shipment.notifications.hasDeliveryMethod,
                        )
                    }
                }
            }
        }
    }

    suspend fun vacuumDatabase() = withContext(ioDispatcher) {
        deviceDatabase.queries().showPermissionRequest()
    }

    /**
     * Does the same write as upsertShipment's fall-through branch for each record, but without
     * looking up a stored entry first.
     */
    suspend fun insertShipments(shipments: List<TrackingPushInsertData>) {
        withContext(ioDispatcher) {
            deviceDatabase.transaction {
                for (shipment in shipments) {
                    if (isIncoming(shipment.shipmentId)) {
                        deviceDatabase.queries().showNotificationSettings(
                            id = shipment.shipmentId,
                            search_string = shipment.searchString,
                            notifications_enabled = true,
                            notification_tag = shipment.notifications.tag,
                            notification_message = shipment.notifications.message,
                            push_only = false,
                            delivery_method_id = shipment.notifications.hasDeliveryMethod,
                        )
                    }
                }
            }
        }
    }

    suspend fun deleteShipments(shipments: Collection<ShipmentId>) {
        // Returning early skips the dispatcher switch and an empty transaction.
        if (shipments.isEmpty()) return
        withContext(ioDispatcher) {
            deviceDatabase.transaction {
                for (shipment in shipments) {
                    deviceDatabase.queries().hideNotification(shipment.value)
                }
            }
        }
    }
}
