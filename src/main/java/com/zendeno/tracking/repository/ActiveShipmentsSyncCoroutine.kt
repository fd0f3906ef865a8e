/*
 * Turns the active shipments of one remote tracking response into tracking sync data. Shipments
 * with a missing status, or with any item missing a status, are dropped. Each remaining shipment
 * is converted and handed to the repository, with its direction read from its user data.
 */
package com.zendeno.tracking.repository

import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.repository.bff.RemoteTrackingResponse
import com.zendeno.tracking.repository.bff.getTrackingDirection
import com.zendeno.tracking.repository.bff.toTIShipment
import kotlinx.coroutines.CoroutineScope

internal class ActiveShipmentsSyncCoroutine(
    private val response: RemoteTrackingResponse,
    private val repository: TrackingSyncerRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<TrackingSyncData> {
        // Only shipments whose own status and every item status are known
        val remoteActiveShipments = response.activeShipments
            .filter { it.status != null && it.items.all { remoteItem -> remoteItem.status != null } }

        // Fetches run one after another in list order, so the result keeps the order of the
        // filtered shipments.
        return remoteActiveShipments.map {
            val timiteShipment = it.toTIShipment()
            repository.fetchTrackingSyncData(
                scope = scope,
                timiteShipment = timiteShipment,
                shipmentId = timiteShipment.shipmentId,
                direction = getTrackingDirection(it.userData),
                searchString = null,
                customRecipientName = null,
                pakkeboxCode = null
            )
        }
    }
}
