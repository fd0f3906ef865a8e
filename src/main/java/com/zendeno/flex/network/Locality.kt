/*
 * Parcels a locality's id and text as strings, then encodes the nullable highlighted flag as
 * integers so that null survives the round trip.
 */
package com.zendeno.flex.network

import android.os.Parcel
import android.os.Parcelable

data class Locality(
    val id: String,
    val text: String,
    val highlighted: Boolean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Locality> {
        override fun createFromParcel(parcel: Parcel) =
            Locality(
                id = parcel.readString()!!,
                text = parcel.readString()!!,
                highlighted = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<Locality?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(text)
        // Presence marker (1 = set, 0 = null), followed by the value when set
        highlighted?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
    }
}
