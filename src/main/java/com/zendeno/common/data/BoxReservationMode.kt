/*
 * Two reservation modes that can cross a Parcel. Each is written as its constant name and resolved
 * with enumValueOf, so renaming a constant breaks reading such parcels.
 */
package com.zendeno.common.data

import android.os.Parcel
import android.os.Parcelable

enum class BoxReservationMode : Parcelable {
    Send,
    Return;

    companion object CREATOR : Parcelable.Creator<BoxReservationMode> {
        /**
         * A name that matches no constant throws IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): BoxReservationMode = enumValueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<BoxReservationMode?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)
}
