/*
 * Holds the list's editing flag and checked shipments in a state flow, and passes item and
 * shipment ids to collectors through one-slot shared flows. Each state change reads the current
 * value and writes a new copy, so the whole state is replaced rather than changed in place. reset
 * returns the list to not editing with nothing checked.
 */
package app.tracking.state

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Manages (some) application state related to the tracked items list.
 *
 */
class TrackingViewModel {
    private val mutableState = MutableStateFlow(initialTrackingListState())
    val state: Flow<TrackingListState> = mutableState

    /**
     * With one extra slot and drop-oldest, tryEmit never fails: if a collector lags, the pending
     * id is replaced by the newer one, and with no subscriber the id is not kept.
     */
    private val itemIdChannel = MutableSharedFlow<ItemId>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val itemIds: Flow<ItemId> = itemIdChannel

    private val shipmentIdChannel = MutableSharedFlow<ShipmentId>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val shipmentIds: SharedFlow<ShipmentId> = shipmentIdChannel

    private val currentState: TrackingListState
        get() = mutableState.value

    fun reset() {
        mutableState.value = initialTrackingListState()
    }

    fun getCheckedShipments(): List<CheckedShipment> = currentState.checkedShipments.map { it.value }
    fun isEditing(): Boolean = currentState.editing

    fun trackItem(itemId: ItemId) {
        itemIdChannel.tryEmit(itemId)
    }

    fun trackShipment(shipmentId: ShipmentId) {
        shipmentIdChannel.tryEmit(shipmentId)
    }

    fun toggleEditing() {
        mutableState.value = currentState.copy(editing = !currentState.editing)
    }

    /**
     * Checking an id that is already in the map removes it, so toggling shipment A twice leaves
     * the map as it was.
     */
    fun toggleChecked(checkedShipment: CheckedShipment) {
        mutableState.value = currentState.copy(
            checkedShipments = if (currentState.checkedShipments.containsKey(checkedShipment.shipmentId)) {
                currentState.checkedShipments - checkedShipment.shipmentId
            } else {
                currentState.checkedShipments + (checkedShipment.shipmentId to checkedShipment)
            }
        )
    }
}
