/*
 * Writes a country code and name into a Parcel and restores them in the same order;
 * CustomsDeclaration.Item embeds it behind a presence flag.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class CountryOrigin(
    val countryCode: String,
    val countryName: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(countryCode)
        parcel.writeString(countryName)
    }

    class CountryOriginCreator : Parcelable.Creator<CountryOrigin> {
        /**
         * Both reads assert non-null, matching the non-nullable properties that writeToParcel
         * stores.
         */
        override fun createFromParcel(parcel: Parcel): CountryOrigin = CountryOrigin(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<CountryOrigin?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountryOrigin> = CountryOriginCreator()
    }
}
