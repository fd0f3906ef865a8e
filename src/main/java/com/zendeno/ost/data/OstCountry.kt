/*
 * Holds a country's code, name, EU membership flag, blocked postal-code patterns, zip code
 * restriction and flag icon resource, and passes it between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle fields in the same order: code, name, EU
 * flag, blocked-code count followed by each entry, restriction, icon id. BlockedPostalCode has its
 * own write/read pair, which the outer pair calls once per list element.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable
import app.core.R

/**
 * When not passed in, zipCodeRestriction and flagIcon are looked up by countryCode, falling back
 * to getUnrestricted() or the empty flag drawable when the code has no entry.
 */
data class OstCountry(
    val countryCode: String,
    val name: String,
    val euMemberState: Boolean = false,
    val blockedPostalCodes: List<BlockedPostalCode>,
    val zipCodeRestriction: ZipCodeRestriction = getRestrictionsByCountry().getOrElse(countryCode) { getUnrestricted() },
    val flagIcon: Int = getFlagsByCountry().getOrElse(countryCode) { R.drawable.ic_flag_empty }
) : Parcelable {
    // Derived from countryCode rather than parcelled, so it is recomputed after unparcelling; the
    // match is exact and case-sensitive.
    val isDenmark = countryCode == "DK"
    val isSweden = countryCode == "SE"

    data class BlockedPostalCode(
        val regExp: Regex,
        val countryCode: String,
        val description: String
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The Regex goes in as a Serializable and is cast back to Regex on read.
            parcel.writeSerializable(regExp)
            parcel.writeString(countryCode)
            parcel.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BlockedPostalCode> {
            /**
             * readString()!! throws if a null string was written in either text slot.
             */
            override fun createFromParcel(parcel: Parcel) = BlockedPostalCode(
                regExp = parcel.readSerializable() as Regex,
                countryCode = parcel.readString()!!,
                description = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<BlockedPostalCode>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(name)
        // The Boolean is stored as 1 or 0 and read back as "not 0".
        parcel.writeInt(if (euMemberState) 1 else 0)
        // The count precedes the entries so the reader knows how many to read; a count of 2 makes
        // the reader's range 0 until 2 call createFromParcel twice.
        parcel.writeInt(blockedPostalCodes.size)
        blockedPostalCodes.forEach { blockedPostalCode -> blockedPostalCode.writeToParcel(parcel, flags) }
        zipCodeRestriction.writeToParcel(parcel, flags)
        parcel.writeInt(flagIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OstCountry> {
        override fun createFromParcel(parcel: Parcel): OstCountry {
            // Arguments are evaluated in order, so each read consumes the slot written at the
            // matching step of writeToParcel.
            return OstCountry(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                (0 until parcel.readInt()).map { BlockedPostalCode.createFromParcel(parcel) },
                ZipCodeRestriction.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OstCountry>(size)
    }
}
