/*
 * Holds a single Reason value. Only the Reason enum implements Parcelable, not Terminated itself,
 * and it stores each constant by its name.
 */
package com.zendeno.profile.dorvelix.repository

import android.os.Parcel
import android.os.Parcelable

data class Terminated(val reason: Reason) {
    enum class Reason : Parcelable {
        Moved,
        General,
        Expired;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        class ReasonCreator : Parcelable.Creator<Reason> {
            /**
             * valueOf throws for a name that matches no constant, and the !! throws on a null
             * string, so renaming a constant breaks reading parcels written with the old name.
             */
            override fun createFromParcel(parcel: Parcel): Reason = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<Reason?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Reason> = ReasonCreator()
        }
    }
}
