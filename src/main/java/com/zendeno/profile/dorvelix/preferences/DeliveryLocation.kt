/*
 * Describes one delivery location choice and writes it to a Parcel as a string followed by two
 * ints. DeliveryLocationCreator consumes them in that same sequence.
 */
package com.zendeno.profile.dorvelix.preferences

import android.os.Parcel
import android.os.Parcelable

data class DeliveryLocation(
    val location: String,
    val freeText: Boolean = false,
    val id: Int = -1
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(location)
        // The boolean travels as an int, 1 for true and 0 for false.
        out.writeInt(if (freeText) 1 else 0)
        out.writeInt(id)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DeliveryLocation> = DeliveryLocationCreator()
    }

    class DeliveryLocationCreator : Parcelable.Creator<DeliveryLocation> {
        override fun createFromParcel(`in`: Parcel): DeliveryLocation {
            // Arguments are evaluated left to right, so the reads take location, then the flag,
            // then id. Any nonzero flag reads back as true.
            return DeliveryLocation(`in`.readString()!!, `in`.readInt() != 0, `in`.readInt())
        }

        override fun newArray(size: Int): Array<DeliveryLocation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
