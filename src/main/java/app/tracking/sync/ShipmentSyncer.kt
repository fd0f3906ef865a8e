/*
 * Adds, removes and refreshes tracked shipments by coordinating ShipmentRemover, the preference
 * stores, ShipmentRepository and the push managers. Registration first runs deleteShipment, which
 * may update preference flags and then removes the id from ShipmentRepository as stale. It then
 * adds the shipment through ShipmentRemover and registers a push notification only if the shipment
 * was newly added. uploadTrackingUpdates does the same removal, then saves the sync data.
 * refreshPushRegistrations deletes shipments, stamps each deleted one with a sync time and inserts
 * them into the tracking push notification database.
 */
package app.tracking.sync

import account.EncryptedPreferencesRepository
import android.content.Context
import app.preferences.OrderService
import app.preferences.Preferences
import app.settings3.SettingsStore
import app.tracking.notification.TrackingPushNotificationDbManager
import com.zendeno.data.ShipmentId
import com.zendeno.push.PushNotificationManager
import shipment.Locale
import tracking.TrackingPushMapper
import tracking.bff.ShipmentRepository

class ShipmentSyncer(
    private val context: Context,
    private val commonPreferences: SettingsStore,
    private val preferencesRepository: OrderService,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val bffDbManager: ShipmentRepository,
    private val trackingSyncerRepository: TrackingSyncRepository,
    private val pushNotificationsRepository: PushNotificationManager,
    private val welnoNixManager: ShipmentRemover,
    private val trackingPushNotificationDbManager: TrackingPushNotificationDbManager,
) {
    private suspend fun syncShipmentTracking(
        trackingId: String,
        locale: Locale,
        language: String,
        description: String?,
    ) {
        val itemWasAdded = welnoNixManager.addShipmentIfAbsent(trackingId, locale, language, description)
        // A false result means the shipment was already present, so no second push registration is
        // made for it.
        if (!itemWasAdded) return

        val shipmentId = ShipmentId(trackingId)
        // The flags come from the notification settings read on this call, mapped for the given
        // locale.
        val pushFlags = TrackingPushMapper.toPushFlags(preferencesRepository.readData().notifications, locale)

        pushNotificationsRepository.addTrackingNotification(shipmentId, trackingId, pushFlags)
    }

    /**
     * Both preference checks run independently, so a logged-out user with no manually added parcel
     * gets both updates, ResetSyncFlags first. The stale removal runs last, whatever the flags.
     */
    private suspend fun deleteShipment(id: ShipmentId) {
        if (!encryptedPreferencesRepository.isLoggedIn()) {
            preferencesRepository.updatePreferences(ResetSyncFlags)
        }
        if (!preferencesRepository.readData().hasAddedParcelManually) {
            preferencesRepository.updatePreferences(ClearSyncFlags)
        }
        bffDbManager.removeStaleShipments(listOf(id))
    }

    suspend fun refreshPushRegistrations(deviceTokensToDelete: Collection<String>) {
        // The same shipment ids from the deleted list feed both the sync-time map and the
        // notification database insert.
        val deleted = welnoNixManager.deleteShipments(deviceTokensToDelete)
        saveLastSyncTimes(deleted.map { it.shipmentId })
        trackingPushNotificationDbManager.insertShipments(deleted.map { it.shipmentId })
    }

    // Stores the current time as the last sync time of each given shipment.
    private fun saveLastSyncTimes(ids: List<ShipmentId>) {
        // The map is copied, edited and assigned back whole, so ids not in the list keep their
        // older times.
        val lastSyncTimes = HashMap(commonPreferences.lastSyncTimes)
        // A repeated id is simply overwritten with a later time string.
        ids.forEach { lastSyncTimes[it.id] = ab0.d_2.H().V().toString() }
        commonPreferences.lastSyncTimes = lastSyncTimes
    }

    suspend fun clearTrackingData(id: String) = welnoNixManager.queryCachedItem(id)

    suspend fun getTrackingIdForShipment(shipmentId: String): ShipmentId {
        return welnoNixManager.resolveShipmentId(shipmentId)
    }

    suspend fun registerShipmentTracking(
        shipmentId: String,
        locale: Locale,
        language: String,
        description: String?,
    ) {
        val shipmentIdT = ShipmentId(shipmentId)
        // Removal runs before the add, so the add path never runs without the preference updates
        // above.
        deleteShipment(shipmentIdT)

        syncShipmentTracking(shipmentId, locale, language, description)
    }

    suspend fun uploadTrackingUpdates(syncData: app.tracking3.TrackingSyncData) {
        val id = syncData.shipment.shipmentId
        deleteShipment(id)
        trackingSyncerRepository.saveShipments(listOf(syncData))
    }
}

/**
 * With no existing banner, a new one is built holding only this flag. Otherwise the other banner
 * fields are kept.
 */
private data object ResetSyncFlags : (Preferences) -> Preferences {
    override operator fun invoke(prev: Preferences): Preferences = prev.copy(
        profileBanner = prev.profileBanner
            ?.copy(hasAddedShipmentWhileLoggedOut = true)
            ?: Preferences.ProfileBanner(hasAddedShipmentWhileLoggedOut = true),
    )
}

/**
 * Stateless transforms passed to updatePreferences, each returning a copy of the previous
 * preferences.
 */
private data object ClearSyncFlags : (Preferences) -> Preferences {
    override operator fun invoke(prev: Preferences): Preferences = prev.copy(
        hasShownTelbeZaSplash = true,
        hasShownTelbeZaSplash2 = true,
    )
}
