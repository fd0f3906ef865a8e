/*
 * Reservation states that can cross a Parcel. Each constant is written by name and looked up again
 * with enumValueOf when read, so names must stay stable.
 */
package com.zendeno.common.data

import android.os.Parcel
import android.os.Parcelable

enum class BoxReservationStatus : Parcelable {
    Reserved,
    DroppedOff;

    companion object CREATOR : Parcelable.Creator<BoxReservationStatus> {
        override fun createFromParcel(parcel: Parcel): BoxReservationStatus = enumValueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<BoxReservationStatus?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)
}
