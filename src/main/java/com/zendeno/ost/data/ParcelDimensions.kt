/*
 * Parcelable set of size limits for a parcel, held as display strings, with value equality over
 * the six constructor fields. writeToParcel writes the type as its enum name followed by the five
 * strings, and Creator reads them back in that order, rebuilding the type with valueOf. The fixed
 * sizes and the default diameter are not parcelled and are recreated with each instance.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

public class ParcelDimensions(
    public val type: ParcelDimensionType,
    public val packageMaxLength: String,
    public val packageMaxSumOfLengthWidthHeight: String,
    public val packageMinHeight: String?,
    public val rollMaxLength: String?,
    public val rollMaxLengthDoubleDiameter: String?,
) : Dimensions() {

    public val fixedLength: String = "14 cm"
    public val fixedWidth: String = "9 cm"
    public val fixedHeight: String = "10 cm"
    /**
     * Formatted with the device's default locale, so the decimal separator varies, for example
     * "3.5 cm" or "3,5 cm".
     */
    public val defaultDiameter: String = String.format(Locale.getDefault(), "%.1f cm", 3.5)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by name, so renaming a constant makes valueOf throw for any parcel written with
        // the old name.
        parcel.writeString(type.name)
        parcel.writeString(packageMaxLength)
        parcel.writeString(packageMaxSumOfLengthWidthHeight)
        parcel.writeString(packageMinHeight)
        parcel.writeString(rollMaxLength)
        parcel.writeString(rollMaxLengthDoubleDiameter)
    }

    public enum class ParcelDimensionType {
        LengthWidthHeight,
        LengthCircumference
    }

    /**
     * Compares only the constructor fields; the fixed sizes and the default diameter take no part
     * in equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ParcelDimensions) return false

        if (type != other.type) return false
        if (packageMaxLength != other.packageMaxLength) return false
        if (packageMaxSumOfLengthWidthHeight != other.packageMaxSumOfLengthWidthHeight) return false
        if (packageMinHeight != other.packageMinHeight) return false
        if (rollMaxLength != other.rollMaxLength) return false
        if (rollMaxLengthDoubleDiameter != other.rollMaxLengthDoubleDiameter) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier, counting null as 0, so
     * equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + packageMaxLength.hashCode()
        result = 31 * result + packageMaxSumOfLengthWidthHeight.hashCode()
        result = 31 * result + (packageMinHeight?.hashCode() ?: 0)
        result = 31 * result + (rollMaxLength?.hashCode() ?: 0)
        result = 31 * result + (rollMaxLengthDoubleDiameter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParcelDimensions(" +
                "type=$type, " +
                "packageMaxLength=$packageMaxLength, " +
                "packageMaxSumOfLengthWidthHeight=$packageMaxSumOfLengthWidthHeight, " +
                "packageMinHeight=$packageMinHeight, " +
                "rollMaxLength=$rollMaxLength, " +
                "rollMaxLengthDoubleDiameter=$rollMaxLengthDoubleDiameter)"
    }

    public class Creator : Parcelable.Creator<ParcelDimensions> {

        override fun createFromParcel(parcel: Parcel): ParcelDimensions {
            // The first three values are read with !!, so a null in those slots throws, while the
            // last three may be null.
            return ParcelDimensions(
                type = ParcelDimensionType.valueOf(parcel.readString()!!),
                packageMaxLength = parcel.readString()!!,
                packageMaxSumOfLengthWidthHeight = parcel.readString()!!,
                packageMinHeight = parcel.readString(),
                rollMaxLength = parcel.readString(),
                rollMaxLengthDoubleDiameter = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ParcelDimensions?> = arrayOfNulls(size)
    }

    public companion object {
        /**
         * Static field through which Android locates this creator.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<ParcelDimensions> = Creator()
    }
}
