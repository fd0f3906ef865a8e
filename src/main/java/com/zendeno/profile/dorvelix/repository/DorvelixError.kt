/*
 * Defines a closed set of failure cases that can be passed through Android Parcels. The four
 * singleton objects hand-write their Parcelable support: writing stores one int, and each CREATOR
 * reads that int back before returning the same instance, which keeps reads and writes in step.
 * ServerError carries an optional message, and Parcelize generates its parcel code.
 */
package com.zendeno.profile.dorvelix.repository

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Because the class is sealed, a when expression over DorvelixError can cover all five cases
 * without an else branch.
 */
sealed class DorvelixError : Parcelable {
    object LessThanEighteen : DorvelixError() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The int is the only payload. Its CREATOR must consume exactly one int, so that data
            // written after this object in the same parcel is read from the right position.
            parcel.writeInt(1)
        }

        /**
         * JvmField makes CREATOR a static field of the object's class, which is where Android's
         * Parcelable lookup expects to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LessThanEighteen> = object : Parcelable.Creator<LessThanEighteen> {
            override fun createFromParcel(parcel: Parcel): LessThanEighteen {
                parcel.readInt() // Marker written by writeToParcel
                // Returning the singleton, not a new instance, keeps identity and equality checks
                // working after unparceling.
                return LessThanEighteen
            }

            override fun newArray(size: Int): Array<LessThanEighteen?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * GenericError, NotEligibleToFetchAgreements and AddressNotFound repeat the same one-int
     * layout as LessThanEighteen.
     */
    object GenericError : DorvelixError() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GenericError> = object : Parcelable.Creator<GenericError> {
            override fun createFromParcel(parcel: Parcel): GenericError {
                parcel.readInt() // Marker written by writeToParcel
                return GenericError
            }

            override fun newArray(size: Int): Array<GenericError?> {
                return arrayOfNulls(size)
            }
        }
    }

    object NotEligibleToFetchAgreements : DorvelixError() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NotEligibleToFetchAgreements> = object : Parcelable.Creator<NotEligibleToFetchAgreements> {
            override fun createFromParcel(parcel: Parcel): NotEligibleToFetchAgreements {
                parcel.readInt() // Marker written by writeToParcel
                return NotEligibleToFetchAgreements
            }

            override fun newArray(size: Int): Array<NotEligibleToFetchAgreements?> {
                return arrayOfNulls(size)
            }
        }
    }

    object AddressNotFound : DorvelixError() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AddressNotFound> = object : Parcelable.Creator<AddressNotFound> {
            override fun createFromParcel(parcel: Parcel): AddressNotFound {
                parcel.readInt() // Marker written by writeToParcel
                return AddressNotFound
            }

            override fun newArray(size: Int): Array<AddressNotFound?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcelize writes message even when it is null, and as a data class two ServerErrors with
     * equal messages compare equal.
     */
    @Parcelize
    data class ServerError(val message: String?) : DorvelixError()
}
