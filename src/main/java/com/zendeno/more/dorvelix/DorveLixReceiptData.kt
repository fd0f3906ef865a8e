/*
 * Carries the six receipt fields between activities as a Parcelable. The fields are written as
 * strings in declaration order and read back in that same order by the CREATOR companion.
 */
package com.zendeno.more.dorvelix

import android.os.Parcel
import android.os.Parcelable

data class DorveLixReceiptData(
    val fullName: String,
    val road: String,
    val houseNumber: String,
    val zipCode: String,
    val city: String,
    val placement: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, f: Int) {
        dest.writeString(fullName)
        dest.writeString(road)
        dest.writeString(houseNumber)
        dest.writeString(zipCode)
        dest.writeString(city)
        dest.writeString(placement)
    }

    companion object CREATOR : Parcelable.Creator<DorveLixReceiptData> {

        /**
         * Reads must follow writeToParcel's order exactly; swapping two reads silently swaps those
         * fields. A null string fails the !! assertion.
         */
        override fun createFromParcel(source: Parcel): DorveLixReceiptData {
            return DorveLixReceiptData(
                fullName = source.readString()!!,
                road = source.readString()!!,
                houseNumber = source.readString()!!,
                zipCode = source.readString()!!,
                city = source.readString()!!,
                placement = source.readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<DorveLixReceiptData>(size)
    }
}
