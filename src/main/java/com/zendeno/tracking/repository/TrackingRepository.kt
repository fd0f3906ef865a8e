/*
 * Handles shipments that the user adds by hand and shipments that get deleted, keeping
 * preferences, the bff database, the syncer and push-notification storage in step. A manual add
 * first updates preference flags and marks the shipment as added in the bff database. It then
 * either stores a stub item with a push-notification row, or passes full sync data to the syncer.
 * A deletion removes the shipments through welnoNixManager, stamps each removed id with a deletion
 * time in common preferences and marks its push notifications dirty. The lookups simply delegate
 * to welnoNixManager.
 */
package com.zendeno.tracking.repository

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.preferences.CommonPreferences
import com.zendeno.persistence.SelectPushHandlerData
import com.zendeno.push.PushNotificationsRepository
import com.zendeno.push.db.TrackingPushNotificationDbManager
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.repository.bff.BffDbManager
import dagger.hilt.android.qualifiers.ApplicationContext
import org.threeten.bp.Instant
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TrackingRepository @Inject internal constructor(
    @ApplicationContext private val context: Context,
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val bffDbManager: BffDbManager,
    private val trackingSyncerRepository: TrackingSyncerRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val welnoNixManager: WelnoNixManager,
    private val trackingPushNotificationDbManager: TrackingPushNotificationDbManager,
) {

    // Stores the deletion time (epoch millis) for each deleted shipment
    private fun recordDeletedShipments(shipmentIds: List<ShipmentId>) {
        // The stored map is copied into a new HashMap and mutated there, so earlier entries are
        // kept. An id that is already present is overwritten with the new time.
        val deletedMap = HashMap<String, String>(
            commonPreferences.deletedTrackingItems
        ).apply {
            for (shipmentId in shipmentIds) {
                // Instant.now() is read once per id, so ids in one call can get slightly different
                // millisecond values.
                put(
                    shipmentId.id,
                    Instant.now().toEpochMilli().toString()
                )
            }
        }

        // Reassigning the whole map is what writes it back. With an empty list the same contents
        // are written again.
        commonPreferences.deletedTrackingItems = deletedMap
    }

    private suspend fun markShipmentManuallyAdded(shipmentId: ShipmentId) {
        // When the user is not logged in, update the profile banner state
        if (!encryptedPreferencesRepository.isLoggedIn()) {
            // This happens before the flag check below, so a logged-out add updates the banner on
            // every call.
            preferencesRepository.update(ProfileBannerDismisser)
        }

        // Only update the preferences when the flag is not already set
        if (!preferencesRepository.currentPreferences().hasAddedParcelManually) {
            preferencesRepository.update(PreferencesResetter)
        }

        // The shipment is marked in the bff database whatever the login state or flag values.
        bffDbManager.markShipmentAsAdded(
            listOf(shipmentId)
        )
    }

    private suspend fun persistStubItem(
        itemId: String,
        direction: TrackingDirection,
        customRecipientName: String?,
        customName: String?,
    ) {
        val stubItemInserted = welnoNixManager.persistStubItems(
            shipmentId = ItemId(itemId),
            direction = direction,
            consigneeName = customRecipientName,
            searchString = itemId,
            customName = customName,
        )

        // When persistStubItems reports that nothing was inserted, no push-notification row is
        // created. The bff mark from markShipmentManuallyAdded has already happened by then.
        if (!stubItemInserted) return

        // The same itemId string serves as the ShipmentId here, the ItemId and the search string
        // above.
        val shipmentId = ShipmentId(itemId)
        val preferences = preferencesRepository.currentPreferences()
        // The push status comes from the current notification preferences for this direction.
        val pushNotificationStatus =
            preferences.notifications.toPushNotificationStatus(direction)
        pushNotificationsRepository.insertOrIgnoreTrackingPushNotification(
            shipmentId = shipmentId,
            itemId = itemId,
            pushNotificationStatus = pushNotificationStatus,
        )
    }

    suspend fun deleteShipments(shipmentIds: Collection<ShipmentId>) {
        // Only the shipments that removeShipments returns are recorded and marked dirty. Ids it
        // does not return get neither step.
        val shipmentsWithTrackingId = welnoNixManager.removeShipments(shipmentIds)

        recordDeletedShipments(shipmentsWithTrackingId.map { it.shipmentId })

        trackingPushNotificationDbManager.markTrackingsPushNotificationsAsDirty(
            shipmentsWithTrackingId.map { it.shipmentId },
        )
    }

    suspend fun getPushHandlerDataForShipmentId(shipmentId: ShipmentId): List<SelectPushHandlerData> =
        welnoNixManager.getPushHandlerDataForShipmentId(shipmentId)

    suspend fun getShipmentIdForItemId(itemId: String): ShipmentId =
        welnoNixManager.getShipmentIdForItemId(ItemId(itemId))

    suspend fun persistManuallyAddedStub(
        itemId: String,
        direction: TrackingDirection,
        customRecipientName: String?,
        customName: String?,
    ) {
        // Preferences and the bff mark are updated before the stub is persisted.
        markShipmentManuallyAdded(ShipmentId(itemId))
        persistStubItem(itemId, direction, customRecipientName, customName)
    }

    suspend fun persistManuallyAddedTracking(
        syncData: TrackingSyncData,
    ) {
        markShipmentManuallyAdded(syncData.shipment.shipmentId)
        // The single sync entry is wrapped in a one-element list for the batch syncer API.
        trackingSyncerRepository.persistShipments(
            shipments = listOf(syncData)
        )
    }

    // Marks on the profile banner that a shipment was added while logged out,
    // creating the banner state when none exists yet.
    private object ProfileBannerDismisser : (Preferences) -> Preferences {
        /**
         * copy keeps the banner's other fields. When the banner is null, a new ProfileBanner is
         * built with its defaults apart from this flag.
         */
        override fun invoke(preferences: Preferences) = preferences.copy(
            profileBanner = preferences.profileBanner?.copy(
                hasAddedShipmentWhileLoggedOut = true
            ) ?: Preferences.ProfileBanner(
                hasAddedShipmentWhileLoggedOut = true
            ),
        )
    }

    // Sets the three flags to true, keeping all other preferences.
    private object PreferencesResetter : (Preferences) -> Preferences {
        /**
         * Because of the hasAddedParcelManually check in markShipmentManuallyAdded, this runs at
         * most until the flag is first set. After that the two force flags are never set again
         * from here.
         */
        override fun invoke(preferences: Preferences) = preferences.copy(
            forceAccountCreatedOnLogin = true,
            forceProfileOnboarding = true,
            hasAddedParcelManually = true,
        )
    }
}
