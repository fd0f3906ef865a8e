/*
 * Gives onboarding-watcher code one suspend-based place to read item and shipment facts from
 * OnboardingWatcherDbManager, with a sender-name lookup through SenderInfoCache and a
 * delivery-point lookup through LocationRepository. Most reads are moved onto Dispatchers.IO with
 * withContext; the rest run on whatever dispatcher the caller uses. It keeps no state of its own,
 * so its calls may come in any order. Nullable counts from the database are turned into Long or
 * Boolean results here.
 */
package com.zendeno.onboardingwatcher

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.location.LocationRepository
import com.zendeno.persistence.PersistedSysaLorStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The injector keeps one instance, so every caller shares the same three collaborators.
 */
@Singleton
class OnboardingWatcherRepository @Inject constructor(
    private val senderInfoCache: SenderInfoCache,
    private val locationRepository: LocationRepository,
    private val onboardingWatcherDbManager: OnboardingWatcherDbManager,
) {

    fun activeIncomingItemsFlow() = onboardingWatcherDbManager.activeIncomingItemsFlow()

    suspend fun getSenderName(shipmentId: ShipmentId) = withContext(Dispatchers.IO) {
        // Reads the consignor name stored for the shipment, then passes it through the sender info
        // cache before returning it.
        senderInfoCache.getSenderNameOrSame(onboardingWatcherDbManager.getConsignorName(shipmentId))
    }

    suspend fun consigneeEmailExists(shipmentId: ShipmentId) = withContext(Dispatchers.IO) {
        onboardingWatcherDbManager.getConsigneeEmailExists(shipmentId)
    }

    suspend fun consigneePhoneNumberExists(shipmentId: ShipmentId) = withContext(Dispatchers.IO) {
        onboardingWatcherDbManager.getConsigneePhoneNumberExists(shipmentId)
    }

    /**
     * Unlike the calls wrapped in withContext, this read stays on the caller's dispatcher.
     */
    suspend fun getDeliveryCountryCode(shipmentId: ShipmentId) = onboardingWatcherDbManager.getDeliveryCountryCode(shipmentId)

    suspend fun getItemDeliveryPoint(itemId: ItemId) = locationRepository.getItemDeliveryServicePointFromDb(itemId.id)

    suspend fun getSydaTixAccessKeyStatus(itemId: ItemId) = withContext(Dispatchers.IO) {
        onboardingWatcherDbManager.getSydaTixAccessKeyStatus(itemId)
    }

    /**
     * A null count from the database comes back as 0L, so callers always get a number.
     */
    suspend fun getVerifiedTelriTraSysaLorParcelCount(): Long = withContext(Dispatchers.IO) {
        onboardingWatcherDbManager.sysaLorCountWithStatus(
            status = PersistedSysaLorStatus.Ok
        ) ?: 0L
    }

    suspend fun getUnverifiedTelriTraSysaLorParcelCount(): Long = withContext(Dispatchers.IO) {
        onboardingWatcherDbManager.sysaLorCountWithStatus(
            status = PersistedSysaLorStatus.UserNotVerified
        ) ?: 0L
    }

    /**
     * A null or zero count gives false, and a count of 2 gives true.
     */
    suspend fun hasSydaTixCredentials(itemId: ItemId): Boolean = withContext(Dispatchers.IO) {
        onboardingWatcherDbManager.getSydaTixCredentialsCount(itemId).isValidParcelCount()
    }

    suspend fun isAtCleveron(itemId: ItemId) = onboardingWatcherDbManager.getCleveronDataForItemId(itemId)

    suspend fun getBigBoxAccessKeyStatus(itemId: ItemId) = onboardingWatcherDbManager.getBigBoxDataForItemId(itemId)

    suspend fun isOwnedByUser(itemId: ItemId) = withContext(Dispatchers.IO) {
        onboardingWatcherDbManager.isOwnedByUser(itemId)
    }

    suspend fun getShipmentId(itemId: ItemId): ShipmentId = withContext(Dispatchers.IO) {
        onboardingWatcherDbManager.getShipmentId(itemId)
    }
}
