/*
 * Describes an EU country by country code, calling code, name and flag drawable id, and lets it
 * pass through a Parcel. The flag defaults to a lookup of countryCode in the EuCountries flag map,
 * falling back to the empty-flag drawable when the code is absent. equals, hashCode and toString
 * cover all four fields. writeToParcel and CREATOR must use the same field order: string, int,
 * string, int.
 */
package com.zendeno.common.utils

import android.os.Parcel
import android.os.Parcelable
import app.core.EuCountries
import app.core.R

class EUCountry(
        val countryCode: String,
        val callingCode: Int,
        val countryName: String,
        val flagIcon: Int = EuCountries.getFlagResources()[countryCode] ?: R.drawable.ic_flag_empty
) : Parcelable {
        /**
         * All four fields take part, so two entries with the same code but different flag ids are
         * unequal.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is EUCountry) return false

                if (countryCode != other.countryCode) return false
                if (callingCode != other.callingCode) return false
                if (countryName != other.countryName) return false
                if (flagIcon != other.flagIcon) return false

                return true
        }

        /**
         * Folds the fields in declaration order with the multiplier 31, matching the fields used
         * by equals.
         */
        override fun hashCode(): Int {
                var result = countryCode.hashCode()
                result = 31 * result + callingCode.hashCode()
                result = 31 * result + countryName.hashCode()
                result = 31 * result + flagIcon.hashCode()
                return result
        }

        override fun toString(): String {
                return "EUCountry(countryCode=$countryCode, callingCode=$callingCode, countryName=$countryName, flagIcon=$flagIcon)"
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The writes must stay in the order createFromParcel reads them, or the fields are read
         * back shifted.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(countryCode)
                out.writeInt(callingCode)
                out.writeString(countryName)
                out.writeInt(flagIcon)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<EUCountry> = object : Parcelable.Creator<EUCountry> {
                        // The flag id is read from the parcel, so the default map lookup is
                        // skipped. A null string in either string slot makes !! throw
                        // NullPointerException.
                        override fun createFromParcel(parcel: Parcel) = EUCountry(
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readInt()
                        )

                        // Returns an array of nulls for the Parcel framework to fill.
                        override fun newArray(size: Int): Array<EUCountry?> = Array(size = size) { null }
                }
        }
}
