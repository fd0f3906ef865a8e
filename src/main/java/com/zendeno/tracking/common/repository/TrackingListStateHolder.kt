/*
 * Keeps tracking-list edit state in one app-wide holder and relays one-off navigation events. The
 * StateFlow is replaced by a copy on each change. A details item id and a scroll-target shipment
 * id go through shared flows that buffer one value and drop the oldest.
 */
package com.zendeno.tracking.common.repository

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

// Initial state: not editing, nothing checked
internal val emptyState = TrackingListState(editing = false, checkedShipments = emptyMap())

@Singleton
class TrackingListStateHolder @Inject constructor() {

    private val mutableState = MutableStateFlow(emptyState)
    private val state: Flow<TrackingListState> = mutableState

    // With replay 0, an id emitted while nothing collects is discarded; with a collector, a second
    // unread id replaces the first.
    private val mutableTrackingDetailsItemId = MutableSharedFlow<ItemId>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val trackingDetailsItemId: Flow<ItemId> = mutableTrackingDetailsItemId

    private val mutableShipmentIdToScrollTo = MutableSharedFlow<ShipmentId>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val shipmentIdToScrollTo: SharedFlow<ShipmentId> = mutableShipmentIdToScrollTo

    fun isEditing() = mutableState.value.editing
    private val currentState: TrackingListState get() = mutableState.value

    // Clears the checks as well, whereas toggleEditing keeps them.
    fun cancelEditing() {
        mutableState.value = emptyState
    }

    // Order follows the map's iteration order, which is insertion order for the maps that plus
    // builds.
    fun getCheckedShipments(): List<CheckedShipment> =
        mutableState.value.checkedShipments.toList().map { it.second }

    fun getStateFlow(): Flow<TrackingListState> = state

    fun getTrackingDetailsItemIdFlow(): Flow<ItemId> = trackingDetailsItemId

    fun openTrackingDetails(itemId: ItemId) {
        mutableTrackingDetailsItemId.tryEmit(itemId)
    }

    fun scrollToFirstItemInShipment(shipmentId: ShipmentId) {
        mutableShipmentIdToScrollTo.tryEmit(shipmentId)
    }

    fun toggleEditing() {
        mutableState.value = currentState.copy(editing = !currentState.editing)
    }

    // Check/uncheck shipment row
    fun toggleIsChecked(checkedShipment: CheckedShipment) {
        // Keyed by id only, so toggling id A twice leaves the map empty even if the analytics data
        // differs.
        val shipmentId = checkedShipment.shipmentId
        mutableState.value = currentState.copy(
            checkedShipments = if (currentState.checkedShipments.containsKey(shipmentId)) {
                currentState.checkedShipments - shipmentId
            } else {
                currentState.checkedShipments + (shipmentId to checkedShipment)
            }
        )
    }
}
