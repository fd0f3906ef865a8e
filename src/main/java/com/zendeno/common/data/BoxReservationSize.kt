/*
 * Reservation sizes that can cross a Parcel. The parcel stores the constant name, not the ordinal,
 * so reordering constants such as ExtraSmall has no effect, but renaming one does.
 */
package com.zendeno.common.data

import android.os.Parcel
import android.os.Parcelable

enum class BoxReservationSize : Parcelable {
    Small,
    Medium,
    Large,
    ExtraSmall,
    SmallSlim,
    MediumSlim,
    ExtraLarge,
    Mix;

    companion object CREATOR : Parcelable.Creator<BoxReservationSize> {
        /**
         * A null string fails at the null assertion, and an unmatched name fails inside
         * enumValueOf.
         */
        override fun createFromParcel(parcel: Parcel): BoxReservationSize = enumValueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<BoxReservationSize?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)
}
