/*
 * Represents a weight either in grams or in whole kilograms, with both variants ordered by their
 * gram count and carried across a Parcel. The DK shipping helper uses that ordering to choose
 * between two string resource ids.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable
import app.resources2.StringIds

sealed class Weight : Comparable<Weight>, Parcelable {
    abstract val grams: Int

    data class Grams(override val grams: Int) : Weight() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(grams)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String = "$grams g"

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Grams> {
                override fun createFromParcel(parcel: Parcel) = Grams(
                    grams = parcel.readInt(),
                )

                override fun newArray(size: Int): Array<Grams?> = arrayOfNulls(size)
            }
        }
    }

    data class Kilograms(
        val kilograms: Int,
        override val grams: Int = kilograms * 1000,
    ) : Weight() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(kilograms)
            dest.writeInt(grams)
        }

        override fun describeContents(): Int = 0

        /**
         * Shows only the kilogram count, whatever grams holds.
         */
        override fun toString(): String = "$kilograms kg"

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Kilograms> {
                override fun createFromParcel(parcel: Parcel) = Kilograms(
                    kilograms = parcel.readInt(),
                    grams = parcel.readInt(),
                )

                override fun newArray(size: Int): Array<Kilograms?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Orders by grams alone, so Grams(1000) compares equal to Kilograms(1) even though data class
     * equals treats them as different.
     */
    override fun compareTo(other: Weight) = compareValues(grams, other.grams)

    fun getSippingInstructionsForDK(
        maxWeightCanBeSentFromPakkeshop: Weight = Kilograms(20)
    ): Int = when {
        // Strictly greater than the limit: Grams(20000) gets the up-to-20 kg text, while
        // Grams(20001) gets the over-20 kg text.
        this > maxWeightCanBeSentFromPakkeshop -> StringIds.ost_dk_shippingInformation_over20kg
        else -> StringIds.ost_dk_shippingInformation_upTo20kg
    }
}
