package com.zendeno.flex.apidata

import android.os.Parcel
import android.os.Parcelable

import app.errors.InstructionRepository

import com.zendeno.data.ShipmentId
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexObject

import email.EmailAddress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the Flex flow's shipment, Flex object, chosen instruction and invoice email, and saves or
 * restores them through State.
 */
class FlexStateHolder(
    private val flexCredentialsRepository: InstructionRepository
) {

    private var shipmentId: ShipmentId? = null
    private var preselectedServicePoint: String = ""
    var servicePointInfo: String? = null
        private set

    /**
     * Throws until initialize or restoreState has set shipmentId, so fetchFlexObject and getState
     * need one of them first.
     */
    val shipmentNumber
        get() = requireNotNull(shipmentId).value

    private val flexObjectState = MutableStateFlow<FlexObject?>(null)
    val flexObjectFlow: Flow<FlexObject?> = flexObjectState.asStateFlow()
    val flexObject
        get() = flexObjectState.value

    private val instructionState = MutableStateFlow<DeliveryInstruction?>(null)
    val instructionFlow: Flow<DeliveryInstruction?> = instructionState.asStateFlow()

    private val forceInstructionState = MutableStateFlow(false)
    val forceInstructionFlow: Flow<Boolean> = forceInstructionState

    private val mapPinsState = MutableStateFlow(emptyList<DeliveryPoint>())
    val mapPinsFlow: Flow<List<DeliveryPoint>> = mapPinsState

    private val invoiceEmailState = MutableStateFlow(EmailAddress(""))
    val invoiceEmailFlow: Flow<EmailAddress> = invoiceEmailState

    val selectedInstruction
        get() = instructionState.value

    suspend fun fetchFlexObject() = flexCredentialsRepository.fetchInstruction(shipmentNumber)

    /**
     * Leaves out the service point values, mapPinsState and forceInstructionState, so restoreState
     * does not bring them back.
     */
    fun getState() = State(
        shipmentId = shipmentNumber,
        flexObject = flexObject,
        selectedDeliveryInstruction = selectedInstruction,
        invoiceEmail = invoiceEmailState.value.value
    )

    fun initialize(shipmentId: ShipmentId, preselectedServicePoint: String, servicePointInfo: String?) {
        this.shipmentId = shipmentId
        this.preselectedServicePoint = preselectedServicePoint
        this.servicePointInfo = servicePointInfo
    }

    /**
     * True only for a DeliveryToRecipient instruction whose options say proof of delivery is not
     * required; a null instruction or options gives false.
     */
    fun needsOptionSelection() = (selectedInstruction as? DeliveryInstruction.DeliveryToRecipient)?.options?.proofOfDeliveryRequired == false

    /**
     * Two DeliveryToRecipient instructions count as the same when their time slots are equal; any
     * other type is never the same.
     */
    private fun isSameAsSelectedInstruction(instruction: DeliveryInstruction): Boolean {
        val deliveryInstruction = instruction as? DeliveryInstruction.DeliveryToRecipient ?: return false
        val selected = selectedInstruction as? DeliveryInstruction.DeliveryToRecipient ?: return false
        return deliveryInstruction.timeSlot == selected.timeSlot
    }

    /**
     * Compares the Flex object's latest selection with the chosen instruction; false when either
     * is missing or not DeliveryToRecipient.
     */
    fun hasSameInstruction() = (flexObject?.latestSelection as? DeliveryInstruction.DeliveryToRecipient)?.run {
        isSameAsSelectedInstruction(this)
    } ?: false

    /**
     * Sets shipmentId directly, so the service point values set by initialize stay as they were.
     */
    fun restoreState(state: State) {
        shipmentId = ShipmentId(state.shipmentId)

        flexObjectState.value = state.flexObject
        instructionState.value = state.selectedDeliveryInstruction
        invoiceEmailState.value = EmailAddress(state.invoiceEmail)
    }

    /**
     * Every call replaces all three values, so leaving out forceInstruction or mapPins resets them
     * to false and an empty list.
     */
    fun setInstruction(instruction: DeliveryInstruction?, forceInstruction: Boolean = false, mapPins: List<DeliveryPoint> = emptyList()) {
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

        /**
         * The reader takes the fields back in this order using this class's class loader for the
         * nested Parcelables.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(shipmentId)
            parcel.writeParcelable(flexObject, flags)
            parcel.writeParcelable(selectedDeliveryInstruction, flags)
            // The reader asserts non-null, which getState always gives because it takes the string
            // from a non-null EmailAddress.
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
