/*
 * Gives the onboarding presenter suspend-based access to shipment, item and sender data, mostly by
 * delegating to OnboardingWatcherDbManager. Calls to the manager's blocking methods are wrapped in
 * withContext(Dispatchers.IO) because those methods assert a background thread. The manager's own
 * suspend methods and the flow from observeShipments are passed straight through. Location data
 * comes from PickupLocationRepository and sender text from a TextLookup.
 */
package app.fragments2

import app.delivery2.ApiResultCode
import app.delivery2.AuthorizationState
import app.location.PickupLocationRepository
import com.zendeno.data.ShipmentId
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remoteconfig.TextLookup

class OnboardingWatcherRepository @Inject internal constructor(
    private val senderInfoCache: TextLookup,
    private val locationRepository: PickupLocationRepository,
    private val onboardingWatcherDbManager: OnboardingWatcherDbManager
) {
    fun observeShipments() = onboardingWatcherDbManager.observeShipments()

    suspend fun isSenderInfoCached(shipmentId: String): Boolean {
        return withContext(Dispatchers.IO) {
            // The result comes from the manager's check that the shipment belongs to the user, and
            // a missing record reads as false.
            onboardingWatcherDbManager.isShipmentOwnedByUser(shipmentId)
        }
    }

    suspend fun isShipmentRegistered(shipmentId: String): Boolean {
        return withContext(Dispatchers.IO) {
            onboardingWatcherDbManager.isShipmentRegistered(shipmentId)
        }
    }

    suspend fun getShipment(shipmentId: String) = onboardingWatcherDbManager.getShipment(shipmentId)

    suspend fun getShipmentSenderName(shipmentId: String) = onboardingWatcherDbManager.getShipmentSenderName(shipmentId)

    suspend fun getLocation(shipmentId: String) = locationRepository.refreshServicePoint(shipmentId)

    suspend fun getSenderInfo(shipmentId: String) =
            withContext(Dispatchers.IO) {
                // The sender name is null when no consignor record exists; it is passed to
                // normalizedLookup as it is.
                senderInfoCache.normalizedLookup(onboardingWatcherDbManager.getSenderName(shipmentId))
            }

    suspend fun getShipmentId(itemId: String): ShipmentId {
        return withContext(Dispatchers.IO) {
            // When the item has no shipment, the manager's IllegalStateException propagates to the
            // caller.
            onboardingWatcherDbManager.getShipmentIdForItem(itemId)
        }
    }

    /**
     * Returns current item validation status or null if it's not available.
     */
    suspend fun getIemStatus(itemId: String): AuthorizationState? {
        return withContext(Dispatchers.IO) {
            onboardingWatcherDbManager.getItemStatus(itemId)
        }
    }

    suspend fun countUserNotVerified(): Long? {
        return withContext(Dispatchers.IO) {
            // The count from the manager is passed on unchanged, including a null result.
            onboardingWatcherDbManager.getCountByStatus(ApiResultCode.UserNotVerified)
        }
    }

    suspend fun countOk(): Long? {
        return withContext(Dispatchers.IO) {
            onboardingWatcherDbManager.getCountByStatus(ApiResultCode.Ok)
        }
    }

    suspend fun hasItemTimestamp(itemId: String): Boolean {
        return withContext(Dispatchers.IO) {
            // isPositive reduces the stored scan timestamp, which may be null, to a Boolean.
            onboardingWatcherDbManager.getItemTimestamp(itemId).isPositive()
        }
    }

    suspend fun hasShipmentRecordAsync(shipmentId: String) = onboardingWatcherDbManager.hasShipmentRecord(shipmentId)
}
