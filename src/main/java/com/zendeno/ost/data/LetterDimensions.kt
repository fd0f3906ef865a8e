/*
 * Letter size limits kept as text and parcelled as two strings, maxLength then
 * maxSumOfLengthWidthHeight.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class LetterDimensions(
    val maxLength: String,
    val maxSumOfLengthWidthHeight: String
) : Dimensions() {
    // Fixed values, not part of equality or parcelling
    val fixedLength: String = "14 cm"
    val fixedWidth : String = "9 cm"

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LetterDimensions> = object : Parcelable.Creator<LetterDimensions> {
            // Both reads use !!, so a null in either slot throws; fixedLength and fixedWidth are
            // not read here and get their initializer values again.
            override fun createFromParcel(parcel: Parcel) = LetterDimensions(
                maxLength = parcel.readString()!!,
                maxSumOfLengthWidthHeight = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<LetterDimensions?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = with(out) {
        writeString(maxLength)
        writeString(maxSumOfLengthWidthHeight)
    }

}
