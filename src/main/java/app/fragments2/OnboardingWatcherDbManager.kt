/*
 * Reads onboarding data about shipments and items from the app database and waits for each DAO
 * query result with a blocking get. Plain methods first call assertBackgroundThread, so the caller
 * must run them off the main thread. Suspend methods switch to Dispatchers.IO themselves.
 * observeShipments is the exception: it returns a stream rather than blocking. Depending on the
 * method, a null query result is passed on, read as false, or turned into an exception.
 */
package app.fragments2

import app.delivery2.ApiResultCode
import app.delivery2.AppDatabase
import app.delivery2.AuthorizationState
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxflow.adaptFlow
import rxflow.asFlowRx
import threading.assertBackgroundThread

class OnboardingWatcherDbManager(private val trackingDatabase: AppDatabase) {
    /**
     * Does not query once: the DAO's Rx stream of all shipment ids is adapted into a flow.
     */
    fun observeShipments() =
        trackingDatabase.shipmentDao().selectAllShipmentIds().asFlowRx().adaptFlow()

    fun getCountByStatus(status: ApiResultCode): Long? {
        assertBackgroundThread()
        return trackingDatabase.itemDao().selectCountOfNewItemsWithStatusSync(status).blockingGet()
    }

    suspend fun getShipment(shipmentId: String) =
        withContext(Dispatchers.IO) {
            trackingDatabase.authorizationDao().selectAuthNoSync(shipmentId).blockingGet()
        }

    suspend fun hasShipmentRecord(shipmentId: String): Boolean {
        return withContext(Dispatchers.IO) {
            val lockerStatus = trackingDatabase.preDepositDao().selectLockerStatus(shipmentId).blockingGet()
            // True when the locker record exists and has an identification or a PIN code; a
            // missing record gives false.
            lockerStatus?.identification != null || lockerStatus?.pinCode != null
        }
    }

    fun isShipmentOwnedByUser(shipmentId: String): Boolean {
        assertBackgroundThread()
        // A null query result counts as not owned, so this method never returns null.
        return trackingDatabase.shipmentDetailsDao().checkShipmentBelongsToUser(shipmentId).blockingGet() ?: false
    }

    fun isShipmentRegistered(shipmentId: String): Boolean {
        assertBackgroundThread()
        return trackingDatabase.shipmentDetailsDao().checkShipmentIsRegistered(shipmentId).blockingGet() ?: false
    }

    fun getSenderName(shipmentId: String): String? {
        assertBackgroundThread()
        return trackingDatabase.shipmentDetailsDao().selectShipmentConsignor(shipmentId).blockingGet()?.consignorName
    }

    suspend fun getShipmentSenderName(shipmentId: String): String? {
        return withContext(Dispatchers.IO) {
            // Returns the consignee country code of the record, or null when no record is found.
            trackingDatabase.shipmentDetailsDao().selectShipmentConsigneeCountryCode(shipmentId)
                .blockingGet()?.consigneeCountryCode
        }
    }

    fun getShipmentIdForItem(itemId: String): ShipmentId {
        assertBackgroundThread()
        // An item with no linked shipment throws IllegalStateException instead of returning null,
        // so callers get a non-null ShipmentId or an exception.
        return trackingDatabase.itemShipmentDao().selectShipmentIdForItem(itemId).blockingGet()
            ?: throw IllegalStateException(
                "OnboardingWatcherDbManager, shipmentId is null, could not be fetched from DB for " +
                "itemId: ${ItemId(itemId)}"
            )
    }

    fun getItemStatus(itemId: String): AuthorizationState? {
        assertBackgroundThread()
        return trackingDatabase.itemAuthorizationDao().selectItemAuthState(itemId).blockingGet()
    }

    fun getItemTimestamp(itemId: String): Long? {
        assertBackgroundThread()
        return trackingDatabase.historyDao().getScanTimestamp(itemId).blockingGet()
    }
}
