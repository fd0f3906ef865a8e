/*
 * Turns a parsed flex link into the data needed to open the flex flow for one shipment.
 * getOpenFlexFlowData marks the shipment as added, may store the link's p value as a token through
 * linkFlexPToken, then syncs that shipment. A successful sync is followed by a BFF storage sync,
 * and the synced flex data is mapped into OpenFlexFlowData.
 */
package com.zendeno

import android.content.Context
import com.zendeno.common.either.Either
import com.zendeno.common.utils.FlexLinkData
import app.di.OpenFlexFlowData
import com.zendeno.data.ShipmentId
import com.zendeno.data.isNullOrEmpty
import com.zendeno.flex.data.FlexData
import com.zendeno.flex.data.SelectionMode
import com.zendeno.flex.network.FlexCredentialsRepository
import com.zendeno.flex.network.getSubstringBeforeNonFlexChar
import com.zendeno.flex.network.isFlexChar
import com.zendeno.tracking.repository.TrackingSyncerRepository
import com.zendeno.tracking.repository.bff.BffRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Singleton
class LinkHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val flexCredentialsRepository: FlexCredentialsRepository,
    private val trackingSyncerRepository: TrackingSyncerRepository,
    private val bffRepository: BffRepository,
) {

    /**
     * Returns null when the link has no shipment id or the sync fails. Marking the shipment and
     * storing the token happen first, so they remain in effect even when null is returned.
     */
    suspend fun getOpenFlexFlowData(flexLinkData: FlexLinkData): OpenFlexFlowData? {
        val id = flexLinkData.p
        val shipmentId = flexLinkData.id?.let { ShipmentId(it) }

        // A link without an id stops here, before any repository is called.
        if (shipmentId.isNullOrEmpty()) return null

        bffRepository.markShipmentAsAdded(shipmentId)

        // A p value that passes isFlexChar is stored whole. Otherwise only the part from
        // getSubstringBeforeNonFlexChar is stored, and only if it passes. If neither passes,
        // nothing is stored.
        if (!id.isNullOrEmpty()) {
            if (id.isFlexChar()) {
                linkFlexPToken(shipmentId, id)
            } else {
                val substring = getSubstringBeforeNonFlexChar(id)
                if (substring.isFlexChar()) {
                    linkFlexPToken(shipmentId, substring)
                }
            }
        }

        // The sync uses the Incoming direction, and any error becomes a null result.
        return when (val syncResult = trackingSyncerRepository.syncSingleShipment(shipmentId, TrackingDirection.Incoming)) {
            is Either.Error -> null
            is Either.Success -> {
                val syncData = syncResult.value

                // Suspends the caller for 1,500 ms on the IO dispatcher and then syncs BFF
                // storage, so a successful call takes at least that long.
                withContext(Dispatchers.IO) {
                    delay(1_500)
                    bffRepository.syncBffStorage()
                }
                val selection = syncData.flexSyncData?.flexData?.selection
                val selectionServicePointName = selection as? FlexData.Selection.DistributionPointDelivery.DeliveryToServicePoint
                // A service-point selection without a name falls back to R.string.zendeno. Any
                // other selection gives an empty name and a null id.
                val (servicePointName, servicePointId) = if (selectionServicePointName != null) {
                    val servicePointName = selectionServicePointName.name
                        ?: context.getString(R.string.zendeno)
                    val servicePointId = selectionServicePointName.servicePointId
                    servicePointName to servicePointId
                } else "" to null

                val shipment = syncData.shipment
                // The item id is set only when the shipment has exactly one item: 1 item gives its
                // id, while 0 or 2 items give null.
                val itemId = shipment.items.takeIf { it.size == 1 }?.firstOrNull()?.itemId

                // shouldOpenFlexFlow is true only for SelectionMode.REQUIRED. Missing flex data
                // gives false and a null fallbackUrl.
                OpenFlexFlowData(
                    itemId = itemId,
                    shipmentId = shipment.shipmentId,
                    shouldOpenFlexFlow = syncData.flexSyncData?.flexData?.selectionMode == SelectionMode.REQUIRED,
                    preselectedServicePoint = servicePointName,
                    preselectedServicePointId = servicePointId,
                    fallbackUrl = syncData.flexSyncData?.flexData?.fallbackUrl,
                )
            }
        }
    }

    /**
     * Stores the token under both the link's shipment id and the id from the looked-up tracking
     * information. A failed lookup returns quietly and stores nothing.
     */
    private suspend fun linkFlexPToken(shipmentId: ShipmentId, pToken: String) {

        val trackingInformation = when (
            val trackingResponse = trackingSyncerRepository.findTrackingInformationById(shipmentId)
        ) {
            is Either.Error -> return
            is Either.Success -> trackingResponse.value
        }

        flexCredentialsRepository.insertFlexPToken(shipmentId, pToken, trackingInformation.shipmentId.id)
    }

}
