/*
 * Gathers the delivery-preferences screen state and serializes it by hand into a Parcel.
 * writeToParcel delegates the address, selected location, terms and door code to their own
 * writers. It writes enums by name and writes each list as a count followed by its items.
 * SetPreferencesViewStateCreator must read every field in exactly that order, because a Parcel
 * carries no field names. The two computed properties combine door-code flags with the selected
 * housing type.
 */
package com.zendeno.profile.dorvelix.preferences

import android.os.Parcel
import android.os.Parcelable
import app.dorvelix.deliverylocation.EditScreenAction
import app.dorvelix.deliverylocation.HousingType
import kotlinx.parcelize.parcelableCreator

/**
 * Every parameter has a default, so an empty call gives a House state with empty lists and an
 * optionIdForFreeText of -1.
 */
data class SetPreferencesViewState internal constructor(
    val selectedAddress: Address = Address(),
    val selectingHousingType: HousingType = HousingType.House,
    val selectedDeliveryLocation: DeliveryLocation = DeliveryLocation(""),
    val houseDeliveryLocations: List<DeliveryLocation> = emptyList(),
    val apartmentDeliveryLocations: List<DeliveryLocation> = emptyList(),
    val visibleDeliveryLocations: List<DeliveryLocation> = emptyList(),
    val optionIdForFreeText: Int = -1,
    internal val termsAndConditions: TermsAndConditions = TermsAndConditions(),
    val showRemoveContactlessDeliveries: Boolean = true,
    val showUpdateOKButton: Boolean = false,
    val bottomButtons: List<EditScreenAction> = emptyList(),
    val doorCode: DoorCode = DoorCode(),
    val someOneElseAlreadyLoggedIn: Boolean = false,
    val hideHousingSelector: Boolean = true,
    val isAgeValid: Boolean = true
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        selectedAddress.writeToParcel(out, flags)
        // Enums are stored by name, so valueOf on the read side throws IllegalArgumentException if
        // the name matches no constant.
        out.writeString(selectingHousingType.name)
        selectedDeliveryLocation.writeToParcel(out, flags)
        // Each list is written as its size and then its elements. Two house locations write 2
        // followed by two location records, and an empty list writes only 0.
        out.writeInt(houseDeliveryLocations.size)
        houseDeliveryLocations.forEach { deliveryLocation ->
            deliveryLocation.writeToParcel(out, flags)
        }
        out.writeInt(apartmentDeliveryLocations.size)
        apartmentDeliveryLocations.forEach { deliveryLocation ->
            deliveryLocation.writeToParcel(out, flags)
        }
        out.writeInt(visibleDeliveryLocations.size)
        visibleDeliveryLocations.forEach { deliveryLocation ->
            deliveryLocation.writeToParcel(out, flags)
        }
        out.writeInt(optionIdForFreeText)
        // TermsAndConditions writes its own layout here, and the parcelize creator reads it back.
        termsAndConditions.writeToParcel(out, flags)
        out.writeInt(if (showRemoveContactlessDeliveries) 1 else 0)
        out.writeInt(if (showUpdateOKButton) 1 else 0)
        out.writeInt(bottomButtons.size)
        bottomButtons.forEach { editScreenAction ->
            out.writeString(editScreenAction.name)
        }
        doorCode.writeToParcel(out, flags)
        out.writeInt(if (someOneElseAlreadyLoggedIn) 1 else 0)
        out.writeInt(if (hideHousingSelector) 1 else 0)
        out.writeInt(if (isAgeValid) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SetPreferencesViewState> = SetPreferencesViewStateCreator()
    }

    class SetPreferencesViewStateCreator : Parcelable.Creator<SetPreferencesViewState> {
        override fun createFromParcel(`in`: Parcel): SetPreferencesViewState {
            // Arguments are evaluated left to right, so their order here fixes the read order and
            // must mirror writeToParcel field for field.
            return SetPreferencesViewState(
                Address.CREATOR.createFromParcel(`in`),
                HousingType.valueOf(`in`.readString()!!),
                DeliveryLocation.CREATOR.createFromParcel(`in`),
                `in`.readInt().let { count ->
                    ArrayList<DeliveryLocation>(count).apply {
                        // The count read just before sizes the list and sets how many location
                        // records are consumed; a count of 0 reads nothing.
                        repeat(count) {
                            add(DeliveryLocation.CREATOR.createFromParcel(`in`))
                        }
                    }
                },
                `in`.readInt().let { count ->
                    ArrayList<DeliveryLocation>(count).apply {
                        repeat(count) {
                            add(DeliveryLocation.CREATOR.createFromParcel(`in`))
                        }
                    }
                },
                `in`.readInt().let { count ->
                    ArrayList<DeliveryLocation>(count).apply {
                        repeat(count) {
                            add(DeliveryLocation.CREATOR.createFromParcel(`in`))
                        }
                    }
                },
                `in`.readInt(),
                parcelableCreator<TermsAndConditions>().createFromParcel(`in`),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt().let { count ->
                    ArrayList<EditScreenAction>(count).apply {
                        // Each bottom button is rebuilt from the name written for it.
                        repeat(count) {
                            add(EditScreenAction.valueOf(`in`.readString()!!))
                        }
                    }
                },
                DoorCode.CREATOR.createFromParcel(`in`),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SetPreferencesViewState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True only when the door code allows the apartment text and Apartment is selected; with House
     * selected it is false whatever the flag says.
     */
    val isApartmentTextVisible: Boolean
        get() = doorCode.showApartmentText && selectingHousingType == HousingType.Apartment

    /**
     * Follows the same rule for the door-code field, so showDoorCodeForApartment set to true with
     * House selected still gives false.
     */
    val isApartmentDoorCodeVisible: Boolean
        get() = doorCode.showDoorCodeForApartment && selectingHousingType == HousingType.Apartment
}
