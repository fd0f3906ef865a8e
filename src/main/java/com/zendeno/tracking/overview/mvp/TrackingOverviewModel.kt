/*
 * Declares the data side of the tracking overview: flows a presenter can observe for splash,
 * details and empty state, and suspend actions that change shipments or items.
 */
package com.zendeno.tracking.overview.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import kotlinx.coroutines.flow.Flow

interface TrackingOverviewModel : PresenterModel{
    val splashScreenShownFlow: Flow<Boolean>
    val trackingDetailsItemIdFlow: Flow<ItemId>
    val shouldShowTrackingEmptyStateFlow: Flow<Boolean>
    suspend fun setArchiveStatusForShipment(shipmentId: ShipmentId, isArchived: Boolean)
    suspend fun deleteShipment(shipmentId: ShipmentId)
    /**
     * The flag lets the same call mark or unmark the given items as delivered.
     */
    suspend fun markItemsAsDelivered(itemIds: List<ItemId>, shouldMarkAsDelivered: Boolean)
    suspend fun setDirectionForShipment(shipmentId: ShipmentId, direction: TrackingDirection)
    fun sendBottomTabClicked()
}
