/*
 * Holds the address that SelectPlaceOfDeliveryActivity takes as input, flattened into a Parcel as
 * four strings in a fixed order.
 */
package com.zendeno.distributionpoint.select

import android.os.Parcel
import android.os.Parcelable

data class PlaceOfDeliveryAddress(
    val streetName: String,
    val streetNumber: String,
    val postalCode: String,
    val countryCode: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PlaceOfDeliveryAddress> {
        /**
         * All four fields are non-null, so a null string in the Parcel throws instead of giving a
         * partial address; the reads must follow the write order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PlaceOfDeliveryAddress =
            PlaceOfDeliveryAddress(
                streetName = parcel.readString()!!,
                streetNumber = parcel.readString()!!,
                postalCode = parcel.readString()!!,
                countryCode = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<PlaceOfDeliveryAddress?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(streetName)
        parcel.writeString(streetNumber)
        parcel.writeString(postalCode)
        parcel.writeString(countryCode)
    }
}
