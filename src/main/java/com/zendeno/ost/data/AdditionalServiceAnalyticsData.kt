/*
 * Carries an optional base product name and a required additional service name across Android
 * Parcel boundaries. It writes both as strings and reads them back in the same order through the
 * nested creator that CREATOR exposes.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class AdditionalServiceAnalyticsData(
    val baseProductName: String?,
    val additionalServiceName: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(baseProductName)
        parcel.writeString(additionalServiceName)
    }

    class AdditionalServiceAnalyticsDataCreator : Parcelable.Creator<AdditionalServiceAnalyticsData> {
        /**
         * Reads mirror writeToParcel's order. The second string is asserted non-null, so a parcel
         * holding null in that slot throws here.
         */
        override fun createFromParcel(parcel: Parcel): AdditionalServiceAnalyticsData = AdditionalServiceAnalyticsData(
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AdditionalServiceAnalyticsData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalServiceAnalyticsData> = AdditionalServiceAnalyticsDataCreator()
    }
}
