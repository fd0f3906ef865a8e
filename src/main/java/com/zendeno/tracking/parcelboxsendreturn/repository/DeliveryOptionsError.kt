/*
 * Models two failures of a delivery-options lookup as a sealed, parcelable hierarchy, each case
 * with its own Creator. EmptyLockedSpaces is a singleton that writes one marker int; its Creator
 * consumes that int and returns the same object, so identity and equality survive parcelling.
 * ServerError carries only an optional message string.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents errors related to retrieval of delivery options.
 */
public sealed class DeliveryOptionsError : Parcelable {

    /**
     * No locked spaces are available.
     */
    public object EmptyLockedSpaces : DeliveryOptionsError() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The value carries no data; EmptyLockedSpacesCreator reads and discards it so reads
            // and writes stay balanced.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<EmptyLockedSpaces> = EmptyLockedSpacesCreator()
    }

    /**
     * The "Unknown" default applies only when no argument is given; after parcelling, a null
     * message stays null because the Creator passes readString's result explicitly.
     */
    public data class ServerError(public val message: String? = "Unknown") : DeliveryOptionsError() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        override fun describeContents(): Int {
            return 0
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<ServerError> = DeliveryOptionsServerErrorCreator()
        }
    }
}

private class EmptyLockedSpacesCreator : Parcelable.Creator<DeliveryOptionsError.EmptyLockedSpaces> {
    override fun createFromParcel(parcel: Parcel): DeliveryOptionsError.EmptyLockedSpaces {
        // Consumes the marker int; its value is ignored.
        parcel.readInt()
        return DeliveryOptionsError.EmptyLockedSpaces
    }

    override fun newArray(size: Int): Array<DeliveryOptionsError.EmptyLockedSpaces?> = arrayOfNulls(size)
}

private class DeliveryOptionsServerErrorCreator : Parcelable.Creator<DeliveryOptionsError.ServerError> {
    override fun createFromParcel(parcel: Parcel): DeliveryOptionsError.ServerError {
        return DeliveryOptionsError.ServerError(message = parcel.readString())
    }

    override fun newArray(size: Int): Array<DeliveryOptionsError.ServerError?> = arrayOfNulls(size)
}
