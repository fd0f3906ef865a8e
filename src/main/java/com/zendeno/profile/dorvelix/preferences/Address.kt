/*
 * Holds a two-line street address and writes it to an Android Parcel as two strings.
 * AddressCreator reads them back in the same order.
 */
package com.zendeno.profile.dorvelix.preferences

import android.os.Parcel
import android.os.Parcelable

data class Address(
        val addressLineOne: String = "",
        val addressLineTwo: String = ""
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(addressLineOne)
        out.writeString(addressLineTwo)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Address> = AddressCreator()
    }

    class AddressCreator : Parcelable.Creator<Address> {
        override fun createFromParcel(`in`: Parcel): Address {
            // The reads must stay in writeToParcel's order, line one before line two, because a
            // Parcel is read back purely by position.
            return Address(`in`.readString()!!, `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
