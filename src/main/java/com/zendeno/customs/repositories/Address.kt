/*
 * Holds a postal address and makes it Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the six fields in the same order, or values land in the
 * wrong properties.
 */
package com.zendeno.customs.repositories

import android.os.Parcel
import android.os.Parcelable

data class Address(
    val streetLine: String,
    val postalCode: String,
    val city: String,
    val countryCode: String,
    val homeAddressOptionDesc: String?,
    val homeAddressOptionId: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(streetLine)
        dest.writeString(postalCode)
        dest.writeString(city)
        dest.writeString(countryCode)
        dest.writeString(homeAddressOptionDesc)
        dest.writeString(homeAddressOptionId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            // The first four reads use !!, so a parcel holding null in any of those slots throws;
            // only the two home address option fields may come back null.
            override fun createFromParcel(parcel: Parcel) = Address(
                streetLine = parcel.readString()!!,
                postalCode = parcel.readString()!!,
                city = parcel.readString()!!,
                countryCode = parcel.readString()!!,
                homeAddressOptionDesc = parcel.readString(),
                homeAddressOptionId = parcel.readString()
            )

            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
    }

    /**
     * Renders a two-line label, street then postal code and city, e.g. "Main St 1\n1234 Town",
     * leaving out countryCode and both home address option fields.
     */
    override fun toString(): String = "$streetLine\n$postalCode $city"
}
