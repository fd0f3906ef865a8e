/*
 * Address of a private person or a company, parcelled field by field in declaration order with
 * isPrivate stored as an int. displayName is worked out at construction, so it is neither compared
 * by equals nor written to the Parcel.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class OstAddress(
    val isPrivate: Boolean,
    val fullName: String?,
    val companyName: String?,
    val companyOrgNo: String? = null,
    val address: String?,
    val zipCode: String,
    val city: String,
    val co: String? = null,
    val attn: String? = null,
    val countryCode: String,
    val email: String? = null,
    val phone: String? = null
) : Parcelable {
    /**
     * Prefers companyName; with companyName null and fullName set it gives fullName. With both
     * null the !! throws NullPointerException, also when the object is rebuilt from a Parcel.
     */
    val displayName: String = companyName ?: fullName!!

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OstAddress> = object : Parcelable.Creator<OstAddress> {
            // Every argument is passed, so the defaults play no part here; zipCode, city and
            // countryCode use !! and throw on null.
            override fun createFromParcel(parcel: Parcel) = OstAddress(
                isPrivate = parcel.readInt() != 0,
                fullName = parcel.readString(),
                companyName = parcel.readString(),
                companyOrgNo = parcel.readString(),
                address = parcel.readString(),
                zipCode = parcel.readString()!!,
                city = parcel.readString()!!,
                co = parcel.readString(),
                attn = parcel.readString(),
                countryCode = parcel.readString()!!,
                email = parcel.readString(),
                phone = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<OstAddress?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = with(out) {
        // Written as 1 or 0; the reader treats any nonzero value as true.
        writeInt(if (isPrivate) 1 else 0)
        writeString(fullName)
        writeString(companyName)
        writeString(companyOrgNo)
        writeString(address)
        writeString(zipCode)
        writeString(city)
        writeString(co)
        writeString(attn)
        writeString(countryCode)
        writeString(email)
        writeString(phone)
    }
}
