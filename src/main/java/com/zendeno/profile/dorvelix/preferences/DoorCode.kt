/*
 * Holds the door-code display flags and an optional code. They are written as two ints and a
 * nullable string, and DoorCodeCreator reads them back in the same sequence.
 */
package com.zendeno.profile.dorvelix.preferences

import android.os.Parcel
import android.os.Parcelable

data class DoorCode(
    val showApartmentText: Boolean = true,
    val showDoorCodeForApartment: Boolean = false,
    val code: String? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (showApartmentText) 1 else 0)
        out.writeInt(if (showDoorCodeForApartment) 1 else 0)
        // code may be null, and writeString and readString carry a null through as null.
        out.writeString(code)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DoorCode> = DoorCodeCreator()
    }

    class DoorCodeCreator : Parcelable.Creator<DoorCode> {
        override fun createFromParcel(`in`: Parcel): DoorCode {
            // The read order matches writeToParcel. For example, writing true, false and "12"
            // stores 1, 0 and "12", which come back as true, false and "12".
            return DoorCode(`in`.readInt() != 0, `in`.readInt() != 0, `in`.readString())
        }

        override fun newArray(size: Int): Array<DoorCode?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
