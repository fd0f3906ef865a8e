/*
 * Holds a required first line and an optional second line of text, and writes both to a Parcel in
 * the same order createFromParcel reads them back.
 */
package com.zendeno.map.ui.details

import android.os.Parcel
import android.os.Parcelable

internal data class BottomDescription(val text1: String, val text2: String?) : Parcelable {

    /**
     * Parcel values are read by position, so this write order must match createFromParcel. A null
     * text2 round-trips as null, but a null text1 makes the read throw.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text1)
        parcel.writeString(text2)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BottomDescription> {
        override fun createFromParcel(parcel: Parcel): BottomDescription {
            return BottomDescription(
                text1 = parcel.readString()!!,
                text2 = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<BottomDescription?> {
            return arrayOfNulls(size)
        }
    }
}
