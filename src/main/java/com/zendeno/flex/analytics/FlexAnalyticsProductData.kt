/*
 * Holds the product fields reported for analytics and flattens them into a Parcel in declaration
 * order. FlexAnalyticsProductDataCreator must read them back in exactly that order.
 * AnalyticsProduct embeds this layout directly after its own fields, so any change here shifts
 * what it reads too.
 */
package com.zendeno.flex.analytics

import android.os.Parcel
import android.os.Parcelable

import app.tracking2.ServiceLocationType

data class FlexAnalyticsProductData(
    val itemId: String,
    val itemName: String,
    val itemVariant: ServiceLocationType?,
    val itemCategory2: String?,
    val priceIncludingTax: Double,
    val currency: String?,
    val vat: Double,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(itemName)
        // The nullable enum is written as a 0/1 flag, followed by its name only when present. For
        // example, null writes just 0, while a value writes 1 and then the name.
        if (itemVariant == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(itemVariant.name)
        }
        // Unlike itemVariant, the optional strings need no flag, because writeString accepts null
        // and readString returns it as null.
        parcel.writeString(itemCategory2)
        parcel.writeDouble(priceIncludingTax)
        parcel.writeString(currency)
        parcel.writeDouble(vat)
    }

    class FlexAnalyticsProductDataCreator : Parcelable.Creator<FlexAnalyticsProductData> {
        override fun createFromParcel(parcel: Parcel) =
            FlexAnalyticsProductData(
                itemId = parcel.readString()!!,
                itemName = parcel.readString()!!,
                itemVariant = if (parcel.readInt() == 0) null else ServiceLocationType.valueOf(parcel.readString()!!),
                itemCategory2 = parcel.readString(),
                priceIncludingTax = parcel.readDouble(),
                currency = parcel.readString(),
                vat = parcel.readDouble(),
            )

        override fun newArray(size: Int) = arrayOfNulls<FlexAnalyticsProductData?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlexAnalyticsProductData> = FlexAnalyticsProductDataCreator()
    }
}
