/*
 * Records user edits to tracked shipments and forwards them toward the backend. Each public method
 * writes a change marker through bffDbManager (saveEvent for fields, saveAlert for flags) and
 * updates trackingUserDataDbManager. Most then call syncShipmentsToBffFireAndForget. Methods that
 * change direction or archive state also run syncShipments, which rebuilds push-notification
 * entries and schedules PushNotificationSyncWorker.
 */
package app.tracking.sync

import android.content.Context
import bff.BffDbManager
import tracking.bff.ShipmentChange.ShipmentField
import tracking.bff.ShipmentChange.ShipmentFlag
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.push.worker.PushNotificationSyncWorker
import app.di.Direction
import app.tracking.notification.TrackingPushInsertData
import preferences.PreferencesRepository
import pushnotification.TrackingPushNotificationDbManager
import repository.BffRepository
import tracking.TrackingPushMapper

class TrackingSyncManager(
    private val context: Context,
    private val preferencesRepository: PreferencesRepository,
    private val trackingUserDataDbManager: TrackingUserDataDbManager,
    private val trackingPushNotificationDbManager: TrackingPushNotificationDbManager,
    private val refreshRepository: BffRepository,
    private val bffDbManager: BffDbManager,
) {

    /**
     * Saves the feedback flag once per id, then inserts all ids in one call. An empty collection
     * saves no flags but still inserts and starts a backend sync.
     */
    suspend fun markExperienceFeedbackSubmitted(ids: Collection<ItemId>) {
        ids.forEach {
            bffDbManager.saveAlert(
                it.id,
                ShipmentFlag.HasSubmittedExperienceFeedback
            )
        }
        trackingUserDataDbManager.insertShipments(ids)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    suspend fun setDirection(shipmentId: String, direction: Direction) {
        // The direction is stored before syncShipments so that fetchShipments reads the new value
        // when push flags are built.
        trackingUserDataDbManager.setDirection(shipmentId, direction)
        syncShipments(listOf(ShipmentId(shipmentId)))
        bffDbManager.saveEvent(
            shipmentId,
            ShipmentField.Direction
        )
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    suspend fun setCustomSenderName(shipmentId: String, newName: String) {
        bffDbManager.saveEvent(shipmentId, ShipmentField.CustomSenderName)
        trackingUserDataDbManager.clearEntry(shipmentId, newName)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    suspend fun setCustomRecipientName(shipmentId: String, newName: String) {
        bffDbManager.saveEvent(shipmentId, ShipmentField.CustomRecipientName)
        trackingUserDataDbManager.replaceEntry(shipmentId, newName)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    suspend fun setCustomShipmentName(shipmentId: String, newName: String) {
        trackingUserDataDbManager.updateEntry(shipmentId, newName)
        bffDbManager.saveEvent(shipmentId, ShipmentField.CustomShipmentName)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    /**
     * Does the same work as setShipmentsArchived but never calls syncShipmentsToBffFireAndForget.
     */
    suspend fun archiveShipments(ids: List<ShipmentId>, archive: Boolean) {
        ids.forEach {
            bffDbManager.saveEvent(it.value, ShipmentField.IsArchived)
        }
        trackingUserDataDbManager.markShipments(ids, archive)
        syncShipments(ids)
    }

    suspend fun setShipmentsArchived(ids: List<ShipmentId>, archived: Boolean) {
        ids.forEach {
            bffDbManager.saveEvent(it.value, ShipmentField.IsArchived)
        }
        trackingUserDataDbManager.markShipments(ids, archived)
        syncShipments(ids)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    suspend fun setManuallyDelivered(id: String, manuallyDelivered: Boolean) {
        // The alert is saved whatever manuallyDelivered is, so true and false both record the same
        // flag. Only updateFlag receives the boolean.
        bffDbManager.saveAlert(id, ShipmentFlag.ManuallyMarkedAsDelivered)
        trackingUserDataDbManager.updateFlag(id, manuallyDelivered)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    /**
     * Records the flag and starts a sync without touching trackingUserDataDbManager.
     */
    suspend fun syncConsumedSydatixTokens(id: String) {
        bffDbManager.saveAlert(
            id,
            ShipmentFlag.ConsumedSydatixTokens
        )
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    private suspend fun syncShipments(ids: List<ShipmentId>) {
        // Builds one TrackingPushInsertData per fetched shipment. Its push flags combine the
        // stored notification preferences with that shipment's direction.
        val list = trackingUserDataDbManager.fetchShipments(ids).map {
            // readData runs inside map, so preferences are read once per shipment rather than once
            // per call.
            val preferences = preferencesRepository.readData()
            val searchString = it.searchString
            TrackingPushInsertData(
                it.shipmentId,
                searchString,
                TrackingPushMapper.toPushFlags(preferences.notifications, it.direction)
            )
        }

        trackingPushNotificationDbManager.markDirty(list)
        trackingPushNotificationDbManager.insertShipments(ids)
        // Scheduled after both database writes, so the worker runs only after the dirty marks and
        // inserted ids are stored.
        PushNotificationSyncWorker.schedule(context, delay = false)
    }
}
