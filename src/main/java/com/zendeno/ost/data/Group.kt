/*
 * Holds three optional strings and parcels them in the order type, name, productName. CREATOR
 * reads them back in that order, and since no read uses !!, a null in any field comes back as
 * null.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class Group(
    val type: String?,
    val name: String?,
    val productName: String?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Group> = object : Parcelable.Creator<Group> {
            override fun createFromParcel(parcel: Parcel) = Group(
                type = parcel.readString(),
                name = parcel.readString(),
                productName = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Group?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = with(out) {
        writeString(type)
        writeString(name)
        writeString(productName)
    }

}
