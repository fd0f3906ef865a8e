/*
 * Keeps a local store of tracked shipments in step with two remote push services: one takes
 * per-shipment subscriptions, the other takes a list of moment names. refreshShipmentNotifications
 * drives the main path: it can first re-insert stored items with flags rebuilt from the
 * notification preferences, then it prunes and re-registers shipment subscriptions, then it
 * registers moment names. The shipment repository and the sync-pending flag in SettingsStore are
 * shared across these steps. Syncing sets that flag, and it is cleared only once the remote
 * moments match the local ones.
 */
package com.zendeno.push

import app.analytics2.TrackingAnalytics
import app.dispatch.ApiResult
import app.dispatch.ErrorCapturingUnwrapper
import com.zendeno.common.either.BindThrowable
import com.zendeno.data.ShipmentId
import account.EncryptedPreferencesRepository
import app.errorreporting.ErrorReporter
import logging.ErrorLogger
import app.tracking.notification.TrackingPushInsertData
import app.tracking.notification.TrackingPushNotification
import app.tracking.notification.TrackingPushNotificationStatus
import org.threeten.bp.temporal.ChronoUnit
import app.preferences.OrderService
import pushapi.PushRegistrationRequest
import app.push.PushTokenRegistrar
import app.push.PushTokenRepository
import app.push.TrackingPushRequest
import app.settings3.SettingsStore
import eu.ShipmentRepository
import app.time.Timestamp
import tracking.MomentsMapper
import tracking.TrackingPushData
import tracking.TrackingPushMapper

class PushNotificationManager(
    private val commonPreferences: SettingsStore,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepository: OrderService,
    private val trackingPushNotificationDbManager: ShipmentRepository,
    private val pushNotificationApiService: PushTokenRepository,
    private val iamPushNotificationApiService: PushTokenRegistrar,
) {


    /**
     * Skips any shipment whose id is in the set from getTrackedShipmentIds, so a shipment added 90
     * days ago with no events is never upserted. All other shipments are upserted with the given
     * search string and status.
     */
    suspend fun addTrackingNotification(shipmentTrackingNumber: String, searchString: String, status: TrackingPushNotificationStatus) {
        val hasTracking = getTrackedShipmentIds().contains(ShipmentId.of(shipmentTrackingNumber))

        if (hasTracking) return
        trackingPushNotificationDbManager.upsertShipment(TrackingPushInsertData(shipmentTrackingNumber, searchString, status))
    }


    /**
     * Re-adds every item from countTrackingItems through addTrackingNotification, so items older
     * than 60 days are skipped. Each item's status comes from the current notification preferences
     * and the item's direction. It then vacuums and marks a sync as pending.
     */
    private suspend fun syncTrackingNotifications() {
        trackingPushNotificationDbManager.countTrackingItems().forEach { trackingItem ->
            val shipmentId = trackingItem.shipmentId
            val searchString = trackingItem.searchString
            val status = TrackingPushMapper.toPushFlags(preferencesRepository.readData().notifications, trackingItem.direction)
            addTrackingNotification(shipmentId, searchString, status)
        }

        trackingPushNotificationDbManager.vacuumDatabase()
        commonPreferences.setSyncPending(true)
    }

    /**
     * If execute raises BindThrowable, the catch returns the error the unwrapper captured. A
     * failed stale removal therefore skips the moment-name registration.
     */
    suspend fun refreshShipmentNotifications(shouldSyncTrackingNotifications: Boolean): ApiResult<Unit> {
        val unwrapper = ErrorCapturingUnwrapper()
        try {
            if (shouldSyncTrackingNotifications) {
                syncTrackingNotifications()
            }
            unwrapper.execute(removeStaleTrackingNotifications())
            unwrapper.execute(registerParcelsPushNotificationsIam())
            return ApiResult.Success(Unit)
        } catch (e: BindThrowable) {
            return unwrapper.error
        }
    }

    /**
     * Returns success without any request when location permission is missing or push registration
     * is not ready.
     */
    private suspend fun registerParcelsPushNotificationsIam(): ApiResult<Unit> {
        val preferences = preferencesRepository.readData()

        if (!commonPreferences.isLocationPermissionGranted()) {
            return ApiResult.Success(Unit)
        } else if (!encryptedPreferencesRepository.isPushRegistrationReady()) {
            return ApiResult.Success(Unit)
        } else {
            val momentNames = TrackingPushMapper.momentNames(preferences.notifications)
            val result = iamPushNotificationApiService.registerPushToken(PushRegistrationRequest(momentNames))

            when(result) {
                is ApiResult.Failure -> {
                    val error = result.error

                    ErrorReporter.reportWithDetails(error, "Failed to registerGetParcelsPushNotificationsIam")
                    return ApiResult.Failure(NotifierError.NotifierApiError(error))
                }
                is ApiResult.Success -> {
                    val remotePushSubscriptions = result.value
                    // Only the first remote subscription is compared. With no subscriptions this
                    // is null, which never equals a set.
                    val remoteMoments = remotePushSubscriptions.subscriptions.firstOrNull()?.let { MomentsMapper.toMoments(it) }?.toSet()

                    // The sets are compared, so order is ignored. Local [A, B] against remote [B,
                    // A] clears the flag. Remote [A] leaves it set unless the local list is empty.
                    val remoteSubscriptionSynced = remoteMoments == momentNames.toSet()
                    val localNeverSubscribed = momentNames.isEmpty()

                    if (localNeverSubscribed || remoteSubscriptionSynced) {
                        commonPreferences.setSyncPending(false)
                    }
                    return ApiResult.Success(Unit)
                }
            }
        }
    }

    /**
     * Deletes the shipments older than 60 days. It then registers only the pending items that are
     * not among the open shipments, with event data loaded after the deletion.
     */
    private suspend fun removeStaleTrackingNotifications(): ApiResult<Unit> {
        val notificationTrackedItems = trackingPushNotificationDbManager.countPendingItems()
        val activeTrackedItemIds = trackingPushNotificationDbManager.countOpenShipments().toSet()
        val notificationUnTrackedItemsIds = getTrackedShipmentIds()

        trackingPushNotificationDbManager.deleteShipments(notificationUnTrackedItemsIds)

        val newUnTrackedNotificationItems = notificationTrackedItems.filterNot { activeTrackedItemIds.contains(
            ShipmentId.of(it.shipmentId)) }
        val notificationEvents = loadShipmentNotifications()

        return registerTrackingPushNotifications(newUnTrackedNotificationItems, notificationEvents)
    }

    /**
     * Registers an empty moment list. A failure is passed back unchanged and is not reported.
     */
    suspend fun clearIamPushNotifications(): ApiResult<Unit> {
        val result = iamPushNotificationApiService.registerPushToken(PushRegistrationRequest(listOf()))

        return when (result) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Failure -> result
        }
    }

    /**
     * Sends every saved shipment with its nickname and an empty moment list, after vacuuming the
     * repository.
     */
    suspend fun registerPushNotifications(): ApiResult<Unit> {
        val shipmentNotificationArray = loadShipmentNotifications()
        trackingPushNotificationDbManager.vacuumDatabase()

        val result = pushNotificationApiService.syncPushToken(TrackingPushRequest(shipmentNotificationArray.map { item ->
            TrackingPushRequest.PushData(item.nickname, item.shipmentId, listOf())
        }))

        return when (result) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Failure -> result
        }
    }


    private suspend fun registerTrackingPushNotifications(items: List<TrackingPushNotification>, notificationEvents: List<TrackingPushData>): ApiResult<Unit> {
        // Returns success with no network call when nothing is pending.
        if (items.isEmpty()) return ApiResult.Success(Unit)

        val pushData = items.map { item ->
            val trackingItem = notificationEvents.find { ShipmentId.equalsString(it.shipmentId, item.shipmentId) }
            val nickname = trackingItem?.nickname
            val moments = trackingItem?.moments ?: listOf()
            TrackingPushRequest.PushData(nickname, item.shipmentId, moments)
        }

        val request = TrackingPushRequest(pushData)

        val result = pushNotificationApiService.syncPushToken(request)
        when (result) {
            is ApiResult.Success -> {
            }
            is ApiResult.Failure -> {
                ErrorReporter.reportWithDetails(result.error, "Failed to registerTrackingPushNotifications")
                val notifierError = NotifierError.NotifierApiError(result.error)
                // Analytics gets the error message, or "none" when it is null, together with the
                // number of items in the failed request.
                TrackingAnalytics.trackNotificationRegistrationFail(errorType = notifierError.message ?: "none", items.size)
                return ApiResult.Failure(notifierError)
            }
        }

        // The cast holds because the Failure branch returns above.
        val response = (result as ApiResult.Success).value
        ErrorLogger.log("push: Requesting $request got notification response $response")

        // Each item is reconciled on its own. An item with no local moments is deleted from
        // tracking. An item whose remote moment set and nickname both match the local data is
        // reset. Any other item is left as it is for a later pass.
        items.forEach { notificationTrackingItem ->
            val remoteNotificationItem = response.subscriptions.firstOrNull { it.parcelId == notificationTrackingItem.shipmentId }
            // The local entry must match both the item's elleDorString as searchString and its id.
            val localMession = notificationEvents.find { it.searchString == notificationTrackingItem.elleDorString && ShipmentId.equalsString(it.shipmentId, notificationTrackingItem.shipmentId) }
            val noLocalMoments = localMession?.moments.isNullOrEmpty()

            if (noLocalMoments) trackingPushNotificationDbManager.deleteTracking(notificationTrackingItem.shipmentId)
            else if (remoteNotificationItem != null && localMession != null &&
                MomentsMapper.toMoments(remoteNotificationItem).toSet() == localMession.moments.toSet() &&
                remoteNotificationItem.nickname == localMession.nickname
            ) {
                ErrorLogger.log("push: Successfully synced ${localMession.shipmentId} with moments ${localMession.moments}")
                trackingPushNotificationDbManager.resetTracking(localMession.shipmentId)
            }
        }

        return ApiResult.Success(Unit)
    }


    /**
     * Preferences are read once, and every saved shipment is mapped with them.
     */
    private suspend fun loadShipmentNotifications(): List<TrackingPushData> {
        val savedShipments = trackingPushNotificationDbManager.countAllShipments()
        val preferences = preferencesRepository.readData()
        return savedShipments.map {
            TrackingPushMapper.toTrackingPushData(it, preferences.notifications)
        }
    }

    // Ids of shipments whose latest event (or date added) is more than 60 days old
    private suspend fun getTrackedShipmentIds(): Set<ShipmentId> {
        return trackingPushNotificationDbManager.countIncomingShipments()
            .asSequence()
            .filter {
                // The cutoff is recomputed for each element. When latestEventTime is null,
                // dateAdded is used, so a shipment added 61 days ago with no events is included.
                val monthAgo = Timestamp.now().minus(60, ChronoUnit.DAYS)
                val latest = it.latestEventTime
                val lastAvailability = if (latest != null) Timestamp.fromEpochMillis(latest) else null
                (lastAvailability ?: it.dateAdded) < monthAgo
            }
            .map { ShipmentId.of(it.shipmentId) }
            .toSet()
    }
}
