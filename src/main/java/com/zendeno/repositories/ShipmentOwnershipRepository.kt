/*
 * Wraps the shipment ownership database manager as a singleton with suspend reads, a cleanup, and
 * one blocking read meant for worker threads.
 */
package com.zendeno.repositories

import androidx.annotation.WorkerThread
import com.melsanor.apputils.common.concurrent.ensureNotMainThread
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.ShipmentOwnershipGetparcels
import com.zendeno.persistence.shipmentownership.ShipmentOwnershipDbManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShipmentOwnershipRepository @Inject internal constructor(
    private val shipmentOwnershipDbManager: ShipmentOwnershipDbManager,
) {

    suspend fun clearRemovedGetParcelsOwnerships() {
        // Every distinct getparcels key the manager returns goes straight to the delete call, so
        // which ownerships count as removed is decided inside those two manager queries.
        val ownerships = shipmentOwnershipDbManager.getDistinctGetparcelsKeys()
        shipmentOwnershipDbManager.deleteGetParcelsOwnerships(ownerships)
    }

    @WorkerThread
    fun getOwnershipGetparcelsSynchronously(): List<ShipmentOwnershipGetparcels> {
        ensureNotMainThread()
        return shipmentOwnershipDbManager.getOwnershipGetParcelsSynchronously()
    }

    suspend fun getShipmentIdsForSubscriptionKey(subscriptionKey: String): List<ShipmentId> =
        shipmentOwnershipDbManager.getOwnedShipmentIdsForSubscriptionKey(subscriptionKey)
}
