/*
 * Holds integer amounts with VAT, without VAT and the VAT part, with a currency code string, and
 * sums prices of one currency. ofCurrency gives a zero starting value for plus. Parceling writes
 * the five fields in a fixed order, and PriceCreator reads them back in that order.
 */
package com.zendeno.common.data

import android.os.Parcel
import android.os.Parcelable
import java.util.Currency

data class Price(
    val centesimalPriceWithVat: Int,
    val centesimalPriceWithoutVat: Int,
    val centesimalVatCost: Int,
    val currency: String,
    val isRange: Boolean = false,
) : Parcelable {
    /**
     * Adds each amount field by field and keeps this price's currency and isRange. For example,
     * 1050 plus 250 with VAT gives 1300. Int sums past Int.MAX_VALUE wrap without error.
     */
    operator fun plus(operand: Price): Price {
        if (currency != operand.currency) {
            throw IllegalArgumentException("Cannot add price of different currency")
        }

        return copy(
            centesimalPriceWithVat = centesimalPriceWithVat + operand.centesimalPriceWithVat,
            centesimalPriceWithoutVat = centesimalPriceWithoutVat + operand.centesimalPriceWithoutVat,
            centesimalVatCost = centesimalVatCost + operand.centesimalVatCost,
        )
    }

    companion object {
        /**
         * A zero price in the currency's ISO code, useful as the start value when folding prices
         * with plus.
         */
        fun ofCurrency(currency: Currency, isRange: Boolean = false) = Price(
            centesimalPriceWithVat = 0,
            centesimalPriceWithoutVat = 0,
            centesimalVatCost = 0,
            currency = currency.currencyCode,
            isRange = isRange
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Price> = PriceCreator()
    }

    private class PriceCreator : Parcelable.Creator<Price> {
        /**
         * Reads must follow the exact order used by writeToParcel, or fields get swapped values.
         */
        override fun createFromParcel(parcel: Parcel) = Price(
            centesimalPriceWithVat = parcel.readInt(),
            centesimalPriceWithoutVat = parcel.readInt(),
            centesimalVatCost = parcel.readInt(),
            currency = parcel.readString()!!,
            isRange = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * isRange is written as an Int, 1 or 0, because createFromParcel reads it back with readInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(centesimalPriceWithVat)
        parcel.writeInt(centesimalPriceWithoutVat)
        parcel.writeInt(centesimalVatCost)
        parcel.writeString(currency)
        parcel.writeInt(if (isRange) 1 else 0)
    }
}
