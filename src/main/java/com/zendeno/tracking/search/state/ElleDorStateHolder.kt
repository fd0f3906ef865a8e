/*
 * Keeps the tracking search flow's state in one MutableStateFlow, exposed read-only as stateFlow.
 * Every method copies the current ElleDorState with its changes and writes it back, so collectors
 * see each step. One of setStubItem, setShipmentAlreadyExisting or setShipmentSearchResult must
 * run first to install a TrackingType. Until then, setDirection and setSenderName leave the state
 * unchanged.
 */
package com.zendeno.tracking.search.state

import com.zendeno.TrackingDirection
import com.zendeno.common.utils.validLetterSlip
import com.zendeno.tracking.common.data.TrackingSyncData
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@ActivityScoped
class ElleDorStateHolder @Inject constructor() {
    /**
     * Starts with no TrackingType and the name step not skipped.
     */
    private val mutableStateFlow = MutableStateFlow(ElleDorState())
    val stateFlow: Flow<ElleDorState> = mutableStateFlow
    private val currentState get() = mutableStateFlow.value

    /**
     * Replaces any earlier TrackingType, so a previously entered name or direction is dropped. A
     * search string that passes validLetterSlip starts as Incoming; otherwise the direction stays
     * null.
     */
    fun setStubItem(searchString: String) {
        mutableStateFlow.value = currentState.copy(
            shipmentType = TrackingType.Stub(
                searchString = searchString,
                manualDirection = if (searchString.validLetterSlip()) TrackingDirection.Incoming else null,
            ),
        )
    }

    fun setShipmentAlreadyExisting(
        searchString: String,
        syncData: TrackingSyncData?,
        directionForExistingShipment: TrackingDirection,
    ) {
        // Without sync data, the existing shipment falls back to a Stub. In both cases
        // directionForExistingShipment is carried over and the name step is skipped.
        mutableStateFlow.value = currentState.copy(
            shipmentType = syncData?.let {
                TrackingType.Shipment(
                    searchString = searchString,
                    syncData = syncData,
                    directionForExistingShipment = directionForExistingShipment,
                )
            } ?: TrackingType.Stub(
                searchString = searchString,
                directionForExistingShipment = directionForExistingShipment,
            ),
            skippingOutgoingName = true,
        )
    }

    fun setShipmentSearchResult(
        searchString: String,
        syncData: TrackingSyncData,
    ) {
        mutableStateFlow.value = currentState.copy(
            shipmentType = TrackingType.Shipment(
                searchString = searchString,
                syncData = syncData,
            ),
        )
    }

    fun skipSettingName() {
        mutableStateFlow.value = currentState.copy(
            skippingOutgoingName = true,
        )
    }

    fun goBackToDirectionPicker() {
        setDirection(null)
    }

    /**
     * Writes into syncData.direction for a Shipment or into manualDirection for a Stub. The copy
     * re-derives TrackingType.direction, but a non-null directionForExistingShipment still takes
     * precedence.
     */
    fun setDirection(direction: TrackingDirection?) {
        mutableStateFlow.value = currentState.copy(
            shipmentType = when (val shipmentType = currentState.shipmentType) {
                is TrackingType.Shipment -> shipmentType.copy(
                    syncData = shipmentType.syncData.copy(direction = direction)
                )
                is TrackingType.Stub -> shipmentType.copy(
                    manualDirection = direction,
                )
                null -> null
            },
        )
    }

    /**
     * The name is stored as customRecipientName, inside syncData for a Shipment.
     */
    fun setSenderName(name: String) {
        mutableStateFlow.value = currentState.copy(
            shipmentType = when (val shipmentType = currentState.shipmentType) {
                is TrackingType.Shipment -> shipmentType.copy(
                    syncData = shipmentType.syncData.copy(customRecipientName = name)
                )
                is TrackingType.Stub -> shipmentType.copy(
                    customRecipientName = name
                )
                null -> null
            },
        )
    }
}
