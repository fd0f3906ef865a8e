/*
 * Holds one shipment's delivery-instruction flow: the shipment id and preselected service point
 * from initialize, plus the loaded FlexObject, chosen instruction, forced flag, map pins and
 * invoice email, each exposed as a StateFlow-backed Flow. initialize or restoreState must run
 * before anything that reads shipmentNumber. getState and restoreState move the shipment id,
 * FlexObject, instruction and email through a parcelable State. The preselection,
 * servicePointInfo, forced flag and map pins are not part of that State.
 */
package com.zendeno.flex.apidata

import android.os.Parcel
import android.os.Parcelable

import com.zendeno.flex.network.FlexCredentialsRepository
import com.zendeno.flex.network.FlexShipmentInfo
import com.zendeno.flex.repositories.IllegalFlexState
import ui.map.MapPin

import com.zendeno.data.ShipmentId
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject

import com.zendeno.flex.apidata.InvoiceEmail as EmailAddress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.asStateFlow

import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject

@ActivityRetainedScoped
class FlexStateHolder @Inject constructor(
    private val flexCredentialsRepository: FlexCredentialsRepository
) {

    private var currentShipmentId: ShipmentId? = null
    /**
     * An empty string means no preselected service point; preselectedServicePointId turns it into
     * null.
     */
    private var preselectedServicePoint: String = ""
    var servicePointInfo: String? = null
        private set

    val shipmentNumber
        get() = requireNotNull(currentShipmentId).id

    private val flexObjectState = MutableStateFlow<FlexObject?>(null)
    /**
     * filterNotNull means collectors see nothing until a FlexObject is set, and setting it back to
     * null emits nothing.
     */
    val flexObjectFlow: Flow<FlexObject> = flexObjectState.filterNotNull()
    val flexObject
        get() = flexObjectState.value

    private val instructionState = MutableStateFlow<DeliveryInstruction?>(null)
    /**
     * Unlike flexObjectFlow, this flow does emit null when no instruction is chosen.
     */
    val instructionFlow: Flow<DeliveryInstruction?> = instructionState.asStateFlow()

    private val forceInstructionState = MutableStateFlow(false)
    val forceInstructionFlow: Flow<Boolean> = forceInstructionState

    private val mapPinsState = MutableStateFlow(emptyList<MapPin>())
    val mapPinsFlow: Flow<List<MapPin>> = mapPinsState

    private val invoiceEmailState = MutableStateFlow(EmailAddress(""))
    val invoiceEmailFlow: Flow<EmailAddress> = invoiceEmailState

    /**
     * The JvmName keeps this getter from clashing with getSelectedInstruction on the JVM; both
     * return the same value.
     */
    @get:JvmName("selectedInstructionValue")
    val selectedInstruction
        get() = instructionState.value

    fun getSelectedInstruction(): DeliveryInstruction? = instructionState.value

    /**
     * Reads the shipment info stored for the current shipment; throws IllegalFlexState when none
     * is stored.
     */
    suspend fun fetchFlexObject(): FlexShipmentInfo =
        flexCredentialsRepository.getFlexShipmentInfo(ShipmentId(shipmentNumber)) ?: throw IllegalFlexState()

    /** The shipment number of the flow, the same value as [shipmentNumber]. */
    @get:JvmName("shipmentIdValue")
    val shipmentId: String
        get() = shipmentNumber

    fun getShipmentId(): String = shipmentNumber

    suspend fun getShipmentInfo(): FlexShipmentInfo = fetchFlexObject()

    /** The service point the flow was opened with, or null when none was given. */
    val preselectedServicePointId: String?
        get() = preselectedServicePoint.ifEmpty { null }

    val selectedDeliveryInstructionFlow: StateFlow<DeliveryInstruction?> = instructionState.asStateFlow()

    /**
     * True while the selected distribution point is the service point the flow was opened with.
     */
    val isServicePointPreselectedFlow: Flow<Boolean> = instructionState.map { instruction ->
        val locationId = (instruction as? DeliveryInstruction.DistributionPointDelivery)?.locationId
        // With preselection "SP1", a DistributionPointDelivery at "SP1" gives true, while another
        // location or any other instruction type gives false. An empty preselection maps to null
        // and never matches. The preselection is read only when the instruction changes, so
        // calling initialize alone emits nothing new.
        locationId != null && locationId == preselectedServicePointId
    }

    fun selectedDeliveryInstruction(): DeliveryInstruction? = instructionState.value

    /**
     * Replaces only the chosen instruction; the forced flag and map pins stay as they are.
     */
    fun selectDeliveryInstruction(instruction: DeliveryInstruction?) {
        instructionState.value = instruction
    }

    fun flexObject(): FlexObject? = flexObjectState.value

    fun updateFlexObject(flexObject: FlexObject?) = setFlexObject(flexObject)

    fun updateInvoiceEmail(email: EmailAddress) = setInvoiceEmail(email)

    /**
     * True when the shipment already has a selection, so the flow changes it instead of making
     * the first one.
     */
    val isUpdatingDeliveryInstruction: Boolean
        get() = flexObject?.latestSelection != null

    /** True when the chosen home delivery is left without signature (Luk). */
    val isSelectingLuk: Boolean
        get() = needsOptionSelection()

    /**
     * The JvmName avoids a JVM signature clash between this getter and getState.
     */
    @get:JvmName("currentState")
    val state: State
        get() = getState()

    /**
     * Throws through shipmentNumber when no shipment id is set; the email is kept as its raw
     * string.
     */
    fun getState() = State(
        shipmentId = shipmentNumber,
        flexObject = flexObject,
        selectedDeliveryInstruction = selectedInstruction,
        invoiceEmail = invoiceEmailState.value.email
    )

    /**
     * Leaves the FlexObject, instruction and email untouched, so reusing the holder for another
     * shipment keeps the earlier values until they are set again.
     */
    fun initialize(shipmentId: ShipmentId, preselectedServicePoint: String, servicePointInfo: String?) {
        this.currentShipmentId = shipmentId
        this.preselectedServicePoint = preselectedServicePoint
        this.servicePointInfo = servicePointInfo
    }

    /**
     * True only when the selection is a DeliveryToRecipient whose options exist with
     * proofOfDeliveryRequired false. Null options or any other instruction type give false.
     */
    fun needsOptionSelection() = (selectedInstruction as? DeliveryInstruction.DeliveryToRecipient)?.options?.proofOfDeliveryRequired == false

    private fun isSameAsSelectedInstruction(instruction: DeliveryInstruction): Boolean {
        val deliveryInstruction = instruction as? DeliveryInstruction.DeliveryToRecipient ?: return false
        val selected = selectedInstruction as? DeliveryInstruction.DeliveryToRecipient ?: return false
        // Only the time slot is compared, so two recipient deliveries with different options count
        // as the same.
        return deliveryInstruction.timeSlot == selected.timeSlot
    }

    /**
     * False when there is no FlexObject, no latest selection, or that selection is not a recipient
     * delivery.
     */
    fun hasSameInstruction() = (flexObject?.latestSelection as? DeliveryInstruction.DeliveryToRecipient)?.run {
        isSameAsSelectedInstruction(this)
    } ?: false

    fun restoreState(state: State) {
        // The preselected service point, servicePointInfo, forced flag and map pins keep their
        // current values here.
        currentShipmentId = ShipmentId(state.shipmentId)

        flexObjectState.value = state.flexObject
        instructionState.value = state.selectedDeliveryInstruction
        invoiceEmailState.value = EmailAddress(state.invoiceEmail)
    }

    /**
     * Passing only an instruction uses the defaults, which reset the forced flag to false and
     * clear the map pins.
     */
    fun setInstruction(instruction: DeliveryInstruction?, forceInstruction: Boolean = false, mapPins: List<MapPin> = emptyList()) {
        instructionState.value = instruction
        forceInstructionState.value = forceInstruction
        mapPinsState.value = mapPins
    }

    fun setFlexObject(flexObject: FlexObject?) {
        flexObjectState.value = flexObject
    }

    fun setInvoiceEmail(email: EmailAddress) {
        invoiceEmailState.value = email
    }

    data class State(
        val shipmentId: String,
        val flexObject: FlexObject?,
        val selectedDeliveryInstruction: DeliveryInstruction?,
        val invoiceEmail: String
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(shipmentId)
            // writeParcelable writes the class name before the object, and the creator resolves it
            // with State's class loader. A null value round-trips as null.
            parcel.writeParcelable(flexObject, flags)
            parcel.writeParcelable(selectedDeliveryInstruction, flags)
            parcel.writeString(invoiceEmail)
        }

        class FlexStateCreator : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel) = State(
                shipmentId = parcel.readString()!!,
                flexObject = parcel.readParcelable<FlexObject>(State::class.java.classLoader),
                selectedDeliveryInstruction = parcel.readParcelable<DeliveryInstruction>(State::class.java.classLoader),
                invoiceEmail = parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<State?>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = FlexStateCreator()
        }
    }
}
