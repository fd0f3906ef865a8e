/*
 * Keeps the search screen's state in one state flow and replaces it with an immutable copy on each
 * user action. Starting a search or typing replaces the target outright. The direction and
 * recipient-name setters copy the existing target, whichever kind it is, and leave a null target
 * null. Observers get only the read-only flow.
 */
package app.search

import app.core.TextUtils2
import app.di.Direction
import app.tracking3.TrackingSyncData
import i90.Flow
import i90.MutableStateFlow

class SearchViewModel {

    private val mutableState = MutableStateFlow(ElleDorState())
    val state: Flow<ElleDorState> = mutableState

    /**
     * Reads the latest value on each call, so each setter copies the state as it stands at that
     * moment.
     */
    private val currentState get() = mutableState.value

    fun resetDirection() = setDirection(null)

    fun setDirection(direction: Direction?) {
        // For a shipment, the direction goes into its sync data, but a direction passed for an
        // existing shipment still wins when SearchTarget resolves it.
        val shipmentType: SearchTarget? = when (val target = currentState.shipmentType) {
            is SearchTarget.Stub -> target.copy(manualDirection = direction)
            is SearchTarget.Shipment -> target.copy(
                syncData = target.syncData.copy(direction = direction)
            )
            // With no target yet, nothing is stored and the given value is dropped; the same holds
            // for the recipient name below.
            null -> null
        }
        mutableState.value = currentState.copy(shipmentType = shipmentType)
    }

    fun setCustomRecipientName(name: String) {
        val shipmentType: SearchTarget? = when (val target = currentState.shipmentType) {
            is SearchTarget.Stub -> target.copy(customRecipientName = name)
            is SearchTarget.Shipment -> target.copy(
                syncData = target.syncData.copy(customRecipientName = name)
            )
            null -> null
        }
        mutableState.value = currentState.copy(shipmentType = shipmentType)
    }

    fun startSearch(
        searchString: String,
        syncData: TrackingSyncData?,
        directionForExistingShipment: Direction
    ) {
        val target: SearchTarget = when {
            syncData != null -> SearchTarget.Shipment(
                searchString,
                syncData,
                directionForExistingShipment
            )
            else -> SearchTarget.Stub(
                searchString,
                null,
                directionForExistingShipment = directionForExistingShipment
            )
        }
        // Starting a search always marks the outgoing-name step as skipped.
        mutableState.value = currentState.copy(
            shipmentType = target,
            skippingOutgoingName = true
        )
    }

    /**
     * No existing-shipment direction is passed, so the target's direction comes from the sync data
     * alone.
     */
    fun searchWithSyncData(searchString: String, syncData: TrackingSyncData) {
        mutableState.value = currentState.copy(
            shipmentType = SearchTarget.Shipment(searchString, syncData)
        )
    }

    fun onSearchTextChanged(searchString: String) {
        // Text that TextUtils2 classifies as an incoming code gets an Incoming direction;
        // otherwise the stub has none.
        val manualDirection = if (TextUtils2.isIncomingCode(searchString)) {
            Direction.Incoming
        } else null
        // Each text change discards the previous target, including a shipment and its custom
        // recipient name.
        mutableState.value = mutableState.value.copy(
            shipmentType = SearchTarget.Stub(searchString, null, manualDirection = manualDirection)
        )
    }

    fun skipOutgoingName() {
        mutableState.value = currentState.copy(skippingOutgoingName = true)
    }

}
