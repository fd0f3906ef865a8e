/*
 * Holds a price and its VAT as non-negative integer amounts in one currency, and carries them
 * across a Parcel in field order.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class ProductPrice(
    val price: Int,
    val vat: Int,
    val currency: String,
) : Parcelable {
    init {
        // Throws IllegalArgumentException on a negative amount, including when CREATOR rebuilds an
        // instance from a parcel.
        require(price >= 0 && vat >= 0)
    }

    /**
     * Computed once at construction and, being outside the constructor, left out of equals and
     * copy.
     */
    val isFree: Boolean = price == 0 && vat == 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(price)
        dest.writeInt(vat)
        dest.writeString(currency)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductPrice> {
            override fun createFromParcel(parcel: Parcel) = ProductPrice(
                price = parcel.readInt(),
                vat = parcel.readInt(),
                currency = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<ProductPrice?> = arrayOfNulls(size)
        }
    }
}
