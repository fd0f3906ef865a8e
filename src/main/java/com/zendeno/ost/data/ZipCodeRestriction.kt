/*
 * Holds a zip code length range and a digits-only flag, checks codes against them, and can be
 * passed between Android components as a Parcelable. writeToParcel and CREATOR must keep the same
 * order (min, max, then numeric as 1 or 0), because createFromParcel reads the ints back by
 * position. Equality and hashing use all three fields.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

class ZipCodeRestriction(private val min: Int, private val max: Int, val numeric: Boolean) : Parcelable {

    /** A zip code is valid when its length lies within min..max and, for numeric countries, it has only digits. */
    fun isValidZip(zipCode: String): Boolean = zipCode.length in min..max && (!numeric || zipCode.all { it.isDigit() })

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(min)
        dest.writeInt(max)
        dest.writeInt(if (numeric) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ZipCodeRestriction> {

            // Kotlin evaluates arguments left to right, so the three reads line up with the write
            // order.
            override fun createFromParcel(source: Parcel) = ZipCodeRestriction(source.readInt(), source.readInt(), source.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<ZipCodeRestriction>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ZipCodeRestriction) return false

        if (min != other.min) return false
        if (max != other.max) return false
        if (numeric != other.numeric) return false

        return true
    }

    override fun hashCode(): Int {
        var result = min.hashCode()
        result = 31 * result + max.hashCode()
        result = 31 * result + (if (numeric) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ZipCodeRestriction(min=$min, max=$max, numeric=$numeric)"
    }
}
