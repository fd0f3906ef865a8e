/*
 * Parcels an id and text as two strings, id first. createFromParcel reads them back in that order,
 * and a null string fails the non-null assertion.
 */
package com.zendeno.flex.network

import android.os.Parcel
import android.os.Parcelable

data class HeavyItem(val id: String, val text: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HeavyItem> {
        override fun createFromParcel(parcel: Parcel) =
            HeavyItem(id = parcel.readString()!!, text = parcel.readString()!!)

        override fun newArray(size: Int): Array<HeavyItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(text)
    }
}
