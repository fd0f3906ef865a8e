/*
 * Wraps a SKU and product name as a Parcelable; the two strings are written and read back in the
 * same order, with sku first.
 */
package com.zendeno.ost.api.cart

import android.os.Parcel
import android.os.Parcelable

data class AnalyticsInfo(val sku: String, val productName: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(productName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnalyticsInfo> {
            // Each !! throws if that string was written as null.
            override fun createFromParcel(parcel: Parcel) = AnalyticsInfo(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<AnalyticsInfo?>(size)
        }
    }
}
