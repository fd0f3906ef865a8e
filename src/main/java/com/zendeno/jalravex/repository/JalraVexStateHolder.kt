/*
 * Holds the in-progress state of one flow in a single activity-retained instance, so every class
 * injected in that scope shares it. The pickup object and instruction are StateFlows that
 * collectors can observe, while the shipment id and individual flag are plain fields. toState and
 * restore move the shipment id, pickup object and instruction through a Parcelable snapshot. The
 * individual flag is not in that snapshot, so after restore it keeps whatever value this instance
 * already had.
 */
package com.zendeno.jalravex.repository

import javax.inject.Inject
import dagger.hilt.android.scopes.ActivityRetainedScoped
import android.os.Parcelable
import com.zendeno.data.ShipmentId
import com.zendeno.jalravex.apidata.JalraVexObject
import com.zendeno.jalravex.data.JalraVexInstruction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.parcelize.Parcelize

@ActivityRetainedScoped
class JalraVexStateHolder @Inject constructor() {

    private val pickupObjectMutable = MutableStateFlow<JalraVexObject?>(null)
    val pickupObjectState: StateFlow<JalraVexObject?> = pickupObjectMutable.asStateFlow()
    /**
     * Plain fields, so changing them notifies nobody; only tryToSaveShipment and restore write the
     * shipment id.
     */
    private var shipmentId: ShipmentId? = null
    private var isIndividual: Boolean? = null

    private val instructionMutable = MutableStateFlow<JalraVexInstruction?>(null)
    val instructionState: StateFlow<JalraVexInstruction?> = instructionMutable.asStateFlow()

    fun hasInstruction(): Boolean = instructionMutable.value != null

    /**
     * requireNotNull throws IllegalArgumentException if nothing has been saved or restored yet.
     */
    fun requireShipmentId() : ShipmentId = requireNotNull(shipmentId)

    fun requireIsIndividual() : Boolean = requireNotNull(isIndividual)

    /**
     * Both values are overwritten on every call, so a later call replaces an earlier shipment.
     */
    fun tryToSaveShipment(shipmentId: ShipmentId, isIndividual: Boolean) {
        this.shipmentId = shipmentId
        this.isIndividual = isIndividual
    }

    /**
     * Throws before any shipment id is set; isIndividual is left out of the snapshot.
     */
    fun toState() = State(requireShipmentId(), pickupObjectMutable.value, instructionMutable.value)

    /**
     * A StateFlow only emits when the new value differs from the current one, so restoring an
     * equal object wakes no collectors.
     */
    fun restore(state: State) {
        this.shipmentId = state.shipmentId
        pickupObjectMutable.value = state.jalraVexObject
        this.instructionMutable.value = state.selectedReturnInstruction
    }

    fun setInstruction(instruction: JalraVexInstruction?) {
        instructionMutable.value = instruction
    }

    fun setPickupObject(pickupObject: JalraVexObject?) {
        pickupObjectMutable.value = pickupObject
    }

    @Parcelize
    data class State(
        val shipmentId: ShipmentId,
        val jalraVexObject: JalraVexObject?,
        val selectedReturnInstruction: JalraVexInstruction?
    ) : Parcelable
}
