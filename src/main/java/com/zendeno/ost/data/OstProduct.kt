/*
 * Defines the common read-only contract each product exposes, namely weights, prices, names,
 * destination and identifier, plus a derived scope and a parcelable Id. scope is recomputed on
 * each access from the concrete subtype and the destination country.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable
import app.checkout.LetterCodeList
import app.core.SupportedCountry

sealed interface OstProduct {

    val maxWeight: Weight

    val minWeight: Weight?

    val basePrice: ProductPrice

    val analyticsPrice: ProductPrice?

    val baseProductName: String

    val canonicalName: String

    val destinationCountry: OstCountry

    val documentsType: String?

    val id: Id

    // Domestic when a Swedish product ships within Sweden or a Danish product within Denmark
    val scope: LetterCodeList
        get() = if ((this is OstSeProduct && destinationCountry.countryCode == SupportedCountry.Sweden.countryCode) ||
            (this is OstDkProduct && destinationCountry.countryCode == SupportedCountry.Denmark.countryCode)
        ) {
            // An OstDkProduct sent to Sweden falls through to International, because each subtype
            // is checked only against its own country.
            LetterCodeList.Domestic
        } else {
            LetterCodeList.International
        }

    data class Id(
        val productId: Long,
        val baseProductId: String,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * productId goes out as a long before baseProductId; the creator reads them in that order
         * and asserts baseProductId non-null with !!.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(productId)
            parcel.writeString(baseProductId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Id> = object : Parcelable.Creator<Id> {

                override fun createFromParcel(parcel: Parcel) = Id(
                    productId = parcel.readLong(),
                    baseProductId = parcel.readString()!!,
                )

                override fun newArray(size: Int): Array<Id?> = arrayOfNulls(size)
            }
        }
    }
}
