/*
 * Carries an announcement's id and text through Android Parcels as two strings, written and read
 * in the same order, id first.
 */
package com.zendeno.flex.network

import android.os.Parcel
import android.os.Parcelable

data class Announcement(
    val id: String,
    val text: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Announcement> {
        /**
         * Reads must match the write order in writeToParcel, and a null string fails the non-null
         * assertion.
         */
        override fun createFromParcel(parcel: Parcel) = Announcement(
            id = parcel.readString()!!,
            text = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<Announcement?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(text)
    }
}
