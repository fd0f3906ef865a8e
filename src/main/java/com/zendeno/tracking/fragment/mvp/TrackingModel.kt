/*
 * Declares what the tracking screen's presenter needs from its model: flows of the selected tab
 * direction and list state, a flag for new outgoing items, and suspend operations to count,
 * remove, archive and refresh shipments. Edit-mode toggling, scrolling and opening details also go
 * through it, so the presenter reaches state and storage only by way of this contract.
 */
package com.zendeno.tracking.fragment.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.TrackingDirection
import com.zendeno.common.either.Either
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.repository.CheckedShipment
import com.zendeno.tracking.common.repository.TrackingListState
import kotlinx.coroutines.flow.Flow

interface TrackingModel : PresenterModel {
    val directionFlow: Flow<TrackingDirection>
    val stateFlow: Flow<TrackingListState>
    val checkedShipments: List<CheckedShipment>
    var hasNewOutgoingItems: Boolean

    fun setCurrentTab(trackingDirection: TrackingDirection)
    fun scrollToFirstItemInShipment(shipmentId: ShipmentId)
    fun directionHasItems(direction: TrackingDirection): Flow<Boolean>
    suspend fun itemCountForShipmentIds(shipmentIds: List<ShipmentId>): Int
    suspend fun removeShipments(shipmentIds: List<ShipmentId>)
    suspend fun archiveShipments(shipmentIds: List<ShipmentId>)
    val refreshText: String
    suspend fun refreshShipments(): Either<TrackingSyncError, List<TrackingSyncData>?>

    fun isEditing(): Boolean
    fun toggleIsEditing()
    fun cancelEditing()
    fun navigateToTrackingDetails(itemId: ItemId)
}
