/*
 * Carries the data for a how-to-measure screen: a measure type, a subtitle, and size limits kept
 * as preformatted strings. It is Parcelable so it can travel in an Intent extra. writeToParcel
 * writes the enum by its name and then the strings in constructor order, and CREATOR reads them
 * back in that same order, so the two must change together. Equality, hashing and toString cover
 * all seven fields.
 */
package com.zendeno.ost.howtomeasure

import android.os.Parcel
import android.os.Parcelable

class HowToMeasureData(
    val type: MeasureType,
    val subtitle: String,
    val maxDimensionSum: String,
    val maxLength: String,
    val minLength: String,
    val minWidth: String,
    val minHeight: String?
) : Parcelable {

    /**
     * Constants are parcelled by name, so createFromParcel's valueOf needs the name written to
     * still exist; an unknown name throws IllegalArgumentException.
     */
    enum class MeasureType {
        Letter, PackageCircumference
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only minHeight may go into the parcel as null, since every other field is non-null.
        dest.writeString(type.name)
        dest.writeString(subtitle)
        dest.writeString(maxDimensionSum)
        dest.writeString(maxLength)
        dest.writeString(minLength)
        dest.writeString(minWidth)
        dest.writeString(minHeight)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<HowToMeasureData> {
            // Every field except minHeight is read with !!, so a null in any of those positions
            // throws NullPointerException; minHeight is read as is and may stay null.
            override fun createFromParcel(source: Parcel): HowToMeasureData = HowToMeasureData(
                type = MeasureType.valueOf(source.readString()!!),
                subtitle = source.readString()!!,
                maxDimensionSum = source.readString()!!,
                maxLength = source.readString()!!,
                minLength = source.readString()!!,
                minWidth = source.readString()!!,
                minHeight = source.readString()
            )

            override fun newArray(size: Int): Array<HowToMeasureData?> = arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is HowToMeasureData) return false

        if (type != other.type) return false
        if (subtitle != other.subtitle) return false
        if (maxDimensionSum != other.maxDimensionSum) return false
        if (maxLength != other.maxLength) return false
        if (minLength != other.minLength) return false
        if (minWidth != other.minWidth) return false
        if (minHeight != other.minHeight) return false

        return true
    }

    /**
     * Mixes the fields with multiplier 31 in the order equals checks them, and a null minHeight
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + maxDimensionSum.hashCode()
        result = 31 * result + maxLength.hashCode()
        result = 31 * result + minLength.hashCode()
        result = 31 * result + minWidth.hashCode()
        result = 31 * result + (minHeight?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HowToMeasureData(" +
            "type=$type, " +
            "subtitle=$subtitle, " +
            "maxDimensionSum=$maxDimensionSum, " +
            "maxLength=$maxLength, " +
            "minLength=$minLength, " +
            "minWidth=$minWidth, " +
            "minHeight=$minHeight)"
    }
}
