/*
 * Carries the reservation inputs into ReservationActivity as one intent extra, using a
 * hand-written Parcelable. Write and read order must match. Compartment is written inline and read
 * through its parcelize creator. Mode goes through writeParcelable and readParcelable.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation

import android.os.Parcel
import android.os.Parcelable
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import kotlinx.parcelize.parcelableCreator

data class ReservationArgs(
    val itemId: String,
    val compartment: Compartment,
    val lockId: String,
    val mode: BoxReservationMode,
    val lockedSpaceId: String,
    val labellessReturn: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        // No type header is written here, so reading has to call Compartment's creator directly
        // rather than readParcelable.
        compartment.writeToParcel(parcel, flags)
        parcel.writeString(lockId)
        parcel.writeParcelable(mode, flags)
        parcel.writeString(lockedSpaceId)
        // The boolean is stored as 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if (labellessReturn) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ReservationArgs> {
        override fun createFromParcel(parcel: Parcel): ReservationArgs {
            return ReservationArgs(
                itemId = parcel.readString()!!,
                compartment = parcelableCreator<Compartment>().createFromParcel(parcel),
                lockId = parcel.readString()!!,
                mode = parcel.readParcelable<BoxReservationMode>(ReservationArgs::class.java.classLoader)!!,
                lockedSpaceId = parcel.readString()!!,
                labellessReturn = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReservationArgs?> {
            return arrayOfNulls(size)
        }
    }

}
