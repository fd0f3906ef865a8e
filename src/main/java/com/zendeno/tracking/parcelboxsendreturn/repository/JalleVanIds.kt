/*
 * Holds two required string identifiers and parcels them as two strings in declaration order. Its
 * Creator reads them back in that same order and applies !! to each, so a null in either slot
 * throws when reading.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository

import android.os.Parcel
import android.os.Parcelable

public data class JalleVanIds(
    public val lockId: String,
    public val lockedSpaceId: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lockId)
        parcel.writeString(lockedSpaceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<JalleVanIds> = JalleVanIdsCreator()
    }
}

private class JalleVanIdsCreator : Parcelable.Creator<JalleVanIds> {
    /**
     * The read order lockId then lockedSpaceId must mirror writeToParcel, since both are untyped
     * strings.
     */
    override fun createFromParcel(parcel: Parcel): JalleVanIds {
        return JalleVanIds(
            lockId = parcel.readString()!!,
            lockedSpaceId = parcel.readString()!!,
        )
    }

    override fun newArray(size: Int): Array<JalleVanIds?> = arrayOfNulls(size)
}
