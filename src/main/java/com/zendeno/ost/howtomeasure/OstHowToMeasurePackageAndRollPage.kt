/*
 * Holds the labels, limit values and title for one page of the measuring guide. It implements
 * Parcelable by hand so that a list of pages can travel in an intent extra. writeToParcel writes
 * twelve strings in a fixed order, and PageCreator reads them back in that same order. Adding,
 * removing or reordering a field therefore means changing both sides together.
 */
package com.zendeno.ost.howtomeasure

import android.os.Parcel
import android.os.Parcelable

internal data class OstHowToMeasurePackageAndRollPage(
    val type: PageType,
    val max1Label: String,
    val max2Label: String,
    val max1: String,
    val max2: String,
    val min1Label: String,
    val min2Label: String? = null,
    val min3Label: String? = null,
    val min1: String,
    val min2: String? = null,
    val min3: String? = null,
    val title: String,
) : Parcelable {
    /**
     * Parcelled by its name and restored with valueOf, so renaming a constant breaks reading any
     * parcel written under the old name.
     */
    enum class PageType {
        Parcel,
        Roll,
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(type.name)
            writeString(max1Label)
            writeString(max2Label)
            writeString(max1)
            writeString(max2)
            writeString(min1Label)
            writeString(min2Label)
            writeString(min3Label)
            writeString(min1)
            writeString(min2)
            writeString(min3)
            writeString(title)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OstHowToMeasurePackageAndRollPage> = PageCreator()
    }

    class PageCreator : Parcelable.Creator<OstHowToMeasurePackageAndRollPage> {
        /**
         * Required fields use non-null assertions and throw if the parcel holds null there.
         * Optional fields read back as null when null was written, so a roll page's missing min2
         * survives the round trip.
         */
        override fun createFromParcel(parcel: Parcel) = OstHowToMeasurePackageAndRollPage(
            type = PageType.valueOf(parcel.readString()!!),
            max1Label = parcel.readString()!!,
            max2Label = parcel.readString()!!,
            max1 = parcel.readString()!!,
            max2 = parcel.readString()!!,
            min1Label = parcel.readString()!!,
            min2Label = parcel.readString(),
            min3Label = parcel.readString(),
            min1 = parcel.readString()!!,
            min2 = parcel.readString(),
            min3 = parcel.readString(),
            title = parcel.readString()!!,
        )

        /**
         * Gives Android a typed array of the requested size, used when the platform reads arrays
         * of pages.
         */
        override fun newArray(size: Int) = arrayOfNulls<OstHowToMeasurePackageAndRollPage>(size)
    }
}
