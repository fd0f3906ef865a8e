/*
 * Bundles four strings and passes them across a Parcel, writing and reading them in declaration
 * order.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class ThreeDSData(
    val paymentMethodType: String,
    val url: String,
    val method: String,
    val type: String,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentMethodType)
        dest.writeString(url)
        dest.writeString(method)
        dest.writeString(type)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThreeDSData> {
            // Reads must follow the write order above, and each !! throws if the parcel holds a
            // null string in that slot.
            override fun createFromParcel(parcel: Parcel) = ThreeDSData(
                paymentMethodType = parcel.readString()!!,
                url = parcel.readString()!!,
                method = parcel.readString()!!,
                type = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<ThreeDSData?> = arrayOfNulls(size)
        }
    }
}
