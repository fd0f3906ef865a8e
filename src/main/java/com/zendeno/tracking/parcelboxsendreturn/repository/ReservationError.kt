/*
 * Sealed reservation failure with one case, a server error holding an optional message, parcelled
 * as a single nullable string. Because ServerError is the only subclass, a when over
 * ReservationError covers every case with one branch.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository

import android.os.Parcel
import android.os.Parcelable

public sealed class ReservationError : Parcelable {
    public data class ServerError(public val message: String?) : ReservationError() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        override fun describeContents(): Int {
            return 0
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<ServerError> = ReservationServerErrorCreator()
        }
    }
}

private class ReservationServerErrorCreator : Parcelable.Creator<ReservationError.ServerError> {
    override fun createFromParcel(parcel: Parcel): ReservationError.ServerError {
        // A null message is written and read back as null; this ServerError has no default
        // message.
        return ReservationError.ServerError(message = parcel.readString())
    }

    override fun newArray(size: Int): Array<ReservationError.ServerError?> = arrayOfNulls(size)
}
