package com.zendeno.push

import app.push.TrackingPushRequest
import com.zendeno.TrackingDirection
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.map
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.ShipmentId
import com.zendeno.devicedb.TrackingPushInsertData
import com.zendeno.devicedb.TrackingPushNotificationStatus
import com.zendeno.preferences.CommonPreferences
import com.zendeno.push.db.TrackingPushNotificationDbManager
import com.zendeno.push.network.IamPushNotificationApiService
import com.zendeno.push.network.PushNotificationApiService
import com.zendeno.push.network.RemotePushNotificationResponse
import com.zendeno.tracking.repository.toPushNotificationStatus
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

/**
 * Keeps the push backend's subscriptions in step with the tracked shipments (one subscription per
 * incoming shipment, its moments from the shipment's notification flags and the notification
 * settings) and with the logged-in profile's getparcels moments. Local rows are marked dirty when
 * they change and cleared once the backend reports the same moments and nickname.
 * (Renamed-layer copy: com.zendeno.push.PushNotificationManager.)
 */
@Singleton
class PushNotificationsRepository @Inject internal constructor(
    private val preferences: CommonPreferences,
    private val encryptedPreferences: EncryptedPreferencesRepository,
    private val preferencesRepository: PreferencesRepository,
    private val welnoNixManager: TrackingPushNotificationDbManager,
    private val pushApiService: PushNotificationApiService,
    private val iamPushApiService: IamPushNotificationApiService,
) {

    /**
     * Adds a notification row for the shipment unless it is stale (no event for 60 days), so old
     * shipments are not subscribed again.
     */
    suspend fun insertOrIgnoreTrackingPushNotification(
        shipmentId: ShipmentId,
        itemId: String,
        pushNotificationStatus: TrackingPushNotificationStatus,
    ) {
        if (getStaleShipmentIds().contains(shipmentId)) return
        welnoNixManager.insertOrIgnoreTrackingPushNotification(
            TrackingPushInsertData(shipmentId, itemId, pushNotificationStatus),
        )
    }

    /**
     * Sends the dirty tracking subscriptions and, when the profile's settings are pending, the
     * profile's getparcels moments. With [syncAll] every active shipment is first written again
     * from the current notification settings and marked dirty.
     */
    suspend fun syncPushNotificationsCompletable(syncAll: Boolean): Either<Exception, Unit> {
        if (syncAll) {
            syncTrackingNotifications()
        }
        // A failed tracking sync stops here; the profile registration waits for the next run.
        val trackingResult = removeStaleAndRegisterDirty()
        if (trackingResult is Either.Error) return trackingResult
        return registerProfilePushNotifications()
    }

    /**
     * Clears the profile's getparcels subscriptions (an empty moment list).
     */
    suspend fun unsubscribeToProfilePushNotifications(): Either<ApiError, Unit> =
        iamPushApiService.registerGetparcelsPushNotifications(emptyList()).map { }

    /**
     * Sends every saved shipment with no moments (keeping nicknames and ids) and marks all rows
     * dirty, so the next sync subscribes them again.
     */
    suspend fun registerPushNotifications(): Either<ApiError, Unit> {
        val shipments = loadShipmentNotifications()
        welnoNixManager.markAllPushNotificationsAsDirty()
        val request = TrackingPushRequest(
            shipments.map { TrackingPushRequest.PushData(it.nickname, it.shipmentId, listOf()) },
        )
        return pushApiService.registerTrackingPushNotifications(request).map { }
    }

    private suspend fun syncTrackingNotifications() {
        val notifications = preferencesRepository.currentPreferences().notifications
        welnoNixManager.getActiveShipmentData().forEach {
            insertOrIgnoreTrackingPushNotification(
                shipmentId = it.shipmentId,
                itemId = it.searchString,
                pushNotificationStatus = notifications.toPushNotificationStatus(it.direction),
            )
        }
        welnoNixManager.markAllPushNotificationsAsDirty()
        preferences.isProfilePushSettingsDirty = true
    }

    private suspend fun registerProfilePushNotifications(): Either<Exception, Unit> {
        // Nothing pending, or no profile to register for: nothing to do.
        if (!preferences.isProfilePushSettingsDirty) return Either.Success(Unit)
        if (!encryptedPreferences.isLoggedIn()) return Either.Success(Unit)

        val moments = profileMoments(preferencesRepository.currentPreferences().notifications)
        return when (val result = iamPushApiService.registerGetparcelsPushNotifications(moments)) {
            is Either.Error -> {
                result.value.log("Failed to registerGetParcelsPushNotificationsIam")
                Either.Error(NotifierError.NotifierApiError(result.value))
            }
            is Either.Success -> {
                // Only the first remote subscription is compared.
                val remoteMoments = result.value.subscriptions.firstOrNull()?.moments()?.toSet()
                if (moments.isEmpty() || remoteMoments == moments.toSet()) {
                    preferences.isProfilePushSettingsDirty = false
                }
                Either.Success(Unit)
            }
        }
    }

    private suspend fun removeStaleAndRegisterDirty(): Either<Exception, Unit> {
        val dirtyItems = welnoNixManager.getDirtyTrackingPushNotifications()
        val stubShipmentIds = welnoNixManager.getStubShipments().toSet()
        welnoNixManager.removePushSubscriptions(getStaleShipmentIds())

        // Stub shipments (a search string without tracking data) get no subscription.
        val items = dirtyItems.filterNot { stubShipmentIds.contains(it.shipmentId) }
        if (items.isEmpty()) return Either.Success(Unit)

        val shipments = loadShipmentNotifications()
        val request = TrackingPushRequest(
            items.map { item ->
                val shipment = shipments.find { it.shipmentId == item.shipmentId }
                TrackingPushRequest.PushData(shipment?.nickname, item.shipmentId, shipment?.moments ?: listOf())
            },
        )
        val response = when (val result = pushApiService.registerTrackingPushNotifications(request)) {
            is Either.Error -> {
                result.value.log("Failed to registerTrackingPushNotifications")
                return Either.Error(NotifierError.NotifierApiError(result.value))
            }
            is Either.Success -> result.value
        }
        Timber.d("push: Requesting $request got notification response $response")

        items.forEach { item ->
            val remote = response.subscriptions.firstOrNull { it.parcelId == item.shipmentId.id }
            val local = shipments.find { it.searchString == item.elleDorString && it.shipmentId == item.shipmentId }
            if (local == null || local.moments.isEmpty()) {
                // Nothing to subscribe for this shipment any more.
                welnoNixManager.deleteTrackingPushNotification(item.shipmentId)
            } else if (remote != null &&
                remote.moments().toSet() == local.moments.toSet() &&
                remote.nickname == local.nickname
            ) {
                Timber.d("push: Successfully synced ${local.shipmentId} with moments ${local.moments}")
                welnoNixManager.clearDirtyFlag(local.shipmentId)
            }
        }
        return Either.Success(Unit)
    }

    private suspend fun loadShipmentNotifications(): List<ShipmentNotification> {
        val notifications = preferencesRepository.currentPreferences().notifications
        return welnoNixManager.getActiveTrackingPushData().map {
            val flags = welnoNixManager.getNotificationsForShipmentId(it.shipmentId)
            val incoming = it.direction == TrackingDirection.Incoming
            ShipmentNotification(
                searchString = it.searchString,
                shipmentId = it.shipmentId,
                nickname = it.customName,
                moments = listOfNotNull(
                    MOMENT_AVAILABLE_FOR_DELIVERY.takeIf { flags.shouldNotifyDelivery },
                    MOMENT_UPDATE.takeIf { flags.shouldNotifyEvents },
                    MOMENT_EXPERIENCE_FEEDBACK.takeIf { incoming && notifications.experienceFeedbackEnabled },
                    MOMENT_DEFAULTS.takeIf { incoming && notifications.importantUpdatesEnabled },
                    MOMENT_DELIVERED.takeIf { flags.shouldNotifyDelivered },
                ),
            )
        }
    }

    // Shipments whose latest event (or date added) is more than 60 days old
    private suspend fun getStaleShipmentIds(): Set<ShipmentId> {
        val cutoff = Instant.now().minus(60, ChronoUnit.DAYS)
        return welnoNixManager.getLatestEventTimes()
            .filter {
                val latest = it.latestEventTime?.let { millis -> Instant.ofEpochMilli(millis) }
                (latest ?: it.dateAdded).isBefore(cutoff)
            }
            .map { it.shipmentId }
            .toSet()
    }

    private fun profileMoments(notifications: Preferences.Notifications): List<String> = listOfNotNull(
        MOMENT_DEFAULTS.takeIf { notifications.importantUpdatesEnabled },
        MOMENT_EXPERIENCE_FEEDBACK.takeIf { notifications.experienceFeedbackEnabled },
    )

    // The backend sends the moments as one string: a JSON array or a comma separated list.
    private fun RemotePushNotificationResponse.RemotePushNotification.moments(): List<String> =
        momentsResponse.trim().removePrefix("[").removeSuffix("]")
            .split(',')
            .map { it.trim().removeSurrounding("\"") }
            .filter { it.isNotEmpty() }

    private data class ShipmentNotification(
        val searchString: String,
        val shipmentId: ShipmentId,
        val nickname: String?,
        val moments: List<String>,
    )

    private companion object {
        // Moment names as stored by the push notification database migration
        const val MOMENT_AVAILABLE_FOR_DELIVERY = "available_for_delivery"
        const val MOMENT_UPDATE = "update"
        const val MOMENT_EXPERIENCE_FEEDBACK = "experience_feedback"
        const val MOMENT_DEFAULTS = "defaults"
        const val MOMENT_DELIVERED = "delivered"
    }
}
