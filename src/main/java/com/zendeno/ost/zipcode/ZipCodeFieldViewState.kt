/*
 * Holds the zip code text and the city state of a zip code field in a form that survives Parcel
 * save and restore. The city is either a resolved name (Automatic) or the Loading marker. The zip
 * string is written first and the city second as a nested parcelable, and CREATOR reads them back
 * in that same order. Equality and hash use both fields.
 */
package com.zendeno.ost.zipcode

import android.os.Parcel
import android.os.Parcelable

class ZipCodeFieldViewState(
    val zipCode: String,
    val city: City
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZipCodeFieldViewState) return false
        if (zipCode != other.zipCode) return false
        if (city != other.city) return false
        return true
    }

    /**
     * Combines both fields with the usual factor of 31, matching the fields equals compares.
     */
    override fun hashCode(): Int {
        var result = zipCode.hashCode()
        result = 31 * result + city.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZipCodeFieldViewState(zipCode=$zipCode, city=$city)"
    }

    sealed class City : Parcelable {
        data class Automatic(val value: String) : City() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(value)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Automatic> {
                    // The non-null assertion throws if the parcel holds a null string at this
                    // position.
                    override fun createFromParcel(parcel: Parcel) = Automatic(parcel.readString()!!)

                    override fun newArray(size: Int): Array<Automatic?> = arrayOfNulls(size)
                }
            }
        }

        object Loading : City() {
            override fun describeContents(): Int = 0

            /**
             * Writes a placeholder int that CREATOR reads and discards, so reads and writes stay
             * the same length.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

            @JvmField
            val CREATOR = object : Parcelable.Creator<Loading> {
                override fun createFromParcel(parcel: Parcel): Loading {
                    parcel.readInt()
                    // Returns the singleton, so reference checks against Loading still match after
                    // restore.
                    return Loading
                }

                override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(zipCode)
        // writeParcelable records the concrete class name before the data, which lets
        // readParcelable choose the Automatic or Loading CREATOR.
        parcel.writeParcelable(city, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZipCodeFieldViewState> {
            override fun createFromParcel(parcel: Parcel): ZipCodeFieldViewState {
                // Reads must follow the order of writeToParcel: the zip code first, then the city.
                return ZipCodeFieldViewState(
                    zipCode = parcel.readString()!!,
                    city = parcel.readParcelable<City>(ZipCodeFieldViewState::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ZipCodeFieldViewState?> = arrayOfNulls(size)
        }

        /**
         * A blank zip code with a blank automatic city, not Loading.
         */
        val EMPTY = ZipCodeFieldViewState("", City.Automatic(""))
    }
}
