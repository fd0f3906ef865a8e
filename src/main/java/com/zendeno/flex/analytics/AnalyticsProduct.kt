/*
 * Carries one analytics product entry (a delivery step, a position index and its product data)
 * through an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * AnalyticsProductCreator reads them back in that same order.
 */
package com.zendeno.flex.analytics

import android.os.Parcel
import android.os.Parcelable

import app.tracking2.DeliveryStep

data class AnalyticsProduct(
    val itemListName: DeliveryStep,
    val index: Int,
    val flex: FlexAnalyticsProductData
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum travels as its name and is restored with valueOf, so a name with no matching
        // DeliveryStep constant makes createFromParcel throw.
        parcel.writeString(itemListName.name)
        parcel.writeInt(index)
        // The product data is written inline with no flag or class name, so the creator must read
        // it immediately after the index.
        flex.writeToParcel(parcel, flags)
    }

    class AnalyticsProductCreator : Parcelable.Creator<AnalyticsProduct> {
        override fun createFromParcel(parcel: Parcel) = AnalyticsProduct(
            itemListName = DeliveryStep.valueOf(parcel.readString()!!),
            index = parcel.readInt(),
            flex = FlexAnalyticsProductData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<AnalyticsProduct?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsProduct> = AnalyticsProductCreator()
    }
}
