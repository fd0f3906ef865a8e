/*
 * Records the user's edits to tracked shipments and items locally and pushes them to the backend.
 * Each public method writes the change through TrackingUserDataDbManager and flags the changed
 * field in BffDbManager. It then calls syncShipmentsToBffFireAndForget so a later sync can send
 * the flagged fields. Archive and direction changes also rebuild push-notification rows, mark them
 * dirty and enqueue PushNotificationSyncWorker. setArchiveStatusForShipmentsTesting skips the
 * backend sync.
 */
package com.zendeno.tracking.repository

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.devicedb.TrackingPushInsertData
import com.zendeno.push.db.TrackingPushNotificationDbManager
import com.zendeno.push.worker.PushNotificationSyncWorker
import com.zendeno.syncer.RefreshRepository
import com.zendeno.tracking.repository.bff.BffDbManager
import com.zendeno.tracking.repository.bff.DirtyShipment.BffItemField
import com.zendeno.tracking.repository.bff.DirtyShipment.BffShipmentField
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrackingUserDataRepository @Inject internal constructor(
    @ApplicationContext private val context: Context,
    private val preferencesRepository: PreferencesRepository,
    private val trackingUserDataDbManager: TrackingUserDataDbManager,
    private val trackingPushNotificationDbManager: TrackingPushNotificationDbManager,
    private val refreshRepository: RefreshRepository,
    private val bffDbManager: BffDbManager,
) {
    /**
     * Update the push notification data for the given shipments.
     * It notifies the dirty table so our background worker will sync the data with Push Service.
     */
    private suspend fun refreshPushNotifications(shipmentIds: List<ShipmentId>) {
        // This reads the direction back from the local store, so callers must write any new
        // archive state or direction before calling this method.
        val trackingWithPushData = trackingUserDataDbManager.getShipmentAndDirectionForShipmentIds(shipmentIds)
        trackingPushNotificationDbManager.insertOrIgnoreTrackingPushNotification(
            trackingWithPushData.map { shipmentAndDirection ->
                val searchString = shipmentAndDirection.searchString
                val shipmentId = shipmentAndDirection.shipmentId
                TrackingPushInsertData(
                    shipmentId = shipmentId,
                    searchString = searchString,
                    notifications = preferencesRepository.currentPreferences().notifications.toPushNotificationStatus(shipmentAndDirection.direction),
                )
            }
        )
        // Every requested id is marked dirty, even when the insert above left an existing row
        // untouched. An empty list still reaches the worker enqueue below.
        trackingPushNotificationDbManager.markTrackingsPushNotificationsAsDirty(shipmentIds)
        PushNotificationSyncWorker.enqueue(context, false)
    }

    suspend fun markConsumedSydatixTokensAsUpdated(itemId: ItemId) {
        // Only the dirty flag is set here; there is no write through TrackingUserDataDbManager.
        bffDbManager.markFieldAsUpdated(itemId, BffItemField.ConsumedSydatixTokens)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    suspend fun markItemAsDelivered(itemId: ItemId, manuallyMarkedAsDelivered: Boolean) {
        // The field is flagged before the local write, so a failed write still leaves it marked
        // for sync.
        bffDbManager.markFieldAsUpdated(itemId, BffItemField.ManuallyMarkedAsDelivered)
        trackingUserDataDbManager.markItemAsDelivered(itemId, manuallyMarkedAsDelivered)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    suspend fun setArchiveStatusForShipments(shipmentIds: List<ShipmentId>, isArchived: Boolean) {
        // Each shipment is flagged on its own. With an empty list nothing is flagged, but the push
        // refresh and sync still run.
        shipmentIds.forEach {
            bffDbManager.markFieldAsUpdated(it, BffShipmentField.IsArchived)
        }
        trackingUserDataDbManager.setArchiveStatusForShipmentIds(shipmentIds, isArchived)

        refreshPushNotifications(shipmentIds)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    /**
     * This matches setArchiveStatusForShipments but starts no backend sync. The flagged IsArchived
     * fields wait until some later call triggers syncShipmentsToBffFireAndForget.
     */
    suspend fun setArchiveStatusForShipmentsTesting(shipmentIds: List<ShipmentId>, isArchived: Boolean) {
        shipmentIds.forEach {
            bffDbManager.markFieldAsUpdated(it, BffShipmentField.IsArchived)
        }
        trackingUserDataDbManager.setArchiveStatusForShipmentIds(shipmentIds, isArchived)

        refreshPushNotifications(shipmentIds)
    }

    suspend fun setCustomName(shipmentId: ShipmentId, customName: String?) {
        // Unlike the sender and recipient setters, the local write comes before the flag here. A
        // null name is passed through unchanged.
        trackingUserDataDbManager.setCustomName(shipmentId, customName)
        bffDbManager.markFieldAsUpdated(shipmentId, BffShipmentField.CustomShipmentName)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    suspend fun setCustomRecipientName(shipmentId: ShipmentId, customName: String?) {
        bffDbManager.markFieldAsUpdated(shipmentId, BffShipmentField.CustomRecipientName)
        trackingUserDataDbManager.setCustomRecipientName(shipmentId, customName)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    suspend fun setCustomSenderName(shipmentId: ShipmentId, customName: String?) {
        bffDbManager.markFieldAsUpdated(shipmentId, BffShipmentField.CustomSenderName)
        trackingUserDataDbManager.setCustomSenderName(shipmentId, customName)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    suspend fun setDirectionForShipment(shipmentId: ShipmentId, direction: TrackingDirection) {
        trackingUserDataDbManager.setDirectionForShipmentId(shipmentId, direction)
        // This must follow the direction write at 99, because refreshPushNotifications reloads the
        // direction from the store to pick the notification status.
        refreshPushNotifications(listOf(shipmentId))
        bffDbManager.markFieldAsUpdated(shipmentId, BffShipmentField.Direction)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    suspend fun setHasSubmittedFeedback(itemIds: Collection<ItemId>) {
        // Each item in the collection is flagged separately, so duplicate ids are flagged once per
        // occurrence.
        itemIds.forEach { bffDbManager.markFieldAsUpdated(it, BffItemField.HasSubmittedExperienceFeedback) }
        trackingUserDataDbManager.markFeedbackSentOnItems(itemIds)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }
}
