/*
 * Describes a package type with optional length, width and height limits, each a DimensionValue
 * holding a unit, an integer max and an optional float min. Both levels are Parcelable. Each
 * nullable nested value is written as an int marker, 0 for null and 1 for present, with the value
 * following only when present. Readers check the marker first, so write and read order must stay
 * aligned: type, then length, width, height.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class OstDkDimensions(
    val type: String?,
    val length: DimensionValue?,
    val width: DimensionValue?,
    val height: DimensionValue?,
) : Parcelable {

    data class DimensionValue(
        val unit: String,
        val max: Int,
        val min: Float?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(unit)
            parcel.writeInt(max)
            // The marker lets the reader tell a missing min apart from a stored value.
            if (min == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(min)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DimensionValue> {
            override fun createFromParcel(parcel: Parcel): DimensionValue {
                // unit is required; a null string here makes !! throw.
                val unit = parcel.readString()!!
                val max = parcel.readInt()
                val hasMin = parcel.readInt()
                // Marker 1 followed by 2.5 gives min 2.5; marker 0 gives null and no float is
                // consumed.
                val min = if (hasMin == 0) null else parcel.readFloat()
                return DimensionValue(unit, max, min)
            }

            override fun newArray(size: Int): Array<DimensionValue?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so a missing type round-trips as null without a marker.
        parcel.writeString(type)
        if (length == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            length.writeToParcel(parcel, flags)
        }
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            width.writeToParcel(parcel, flags)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            height.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OstDkDimensions> {
        override fun createFromParcel(parcel: Parcel): OstDkDimensions {
            // Arguments run left to right, so the three readInt calls take the length, width and
            // height markers in turn before each optional value.
            return OstDkDimensions(
                parcel.readString(),
                if (parcel.readInt() == 0) null else DimensionValue.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DimensionValue.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DimensionValue.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<OstDkDimensions?> {
            return arrayOfNulls(size)
        }
    }
}
