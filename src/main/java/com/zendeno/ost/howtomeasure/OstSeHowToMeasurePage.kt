/*
 * Holds the labels, values, title and layout resource of one how-to-measure page, and lets it
 * travel in a Bundle or Intent as an Android Parcelable. writeToParcel writes the twelve fields in
 * declaration order, and the private Parcel constructor reads them back in that same order, so the
 * two lists must stay aligned. CREATOR, which the framework looks up by name, rebuilds instances
 * through that constructor.
 */
package com.zendeno.ost.howtomeasure

import android.os.Parcel
import android.os.Parcelable

public data class OstSeHowToMeasurePage(
    public val max1Label: String,
    public val max2Label: String,
    public val max1: String,
    public val max2: String,
    public val min1Label: String,
    public val min2Label: String? = null,
    public val min3Label: String,
    public val min1: String,
    public val min2: String? = null,
    public val min3: String,
    public val title: String,
    public val layoutRes: Int,
) : Parcelable {

    /**
     * The read order must match writeToParcel exactly. requireNotNull throws
     * IllegalArgumentException if a non-null field comes back null. Only min2Label and min2 may be
     * null, and writeString and readString carry that null through unchanged.
     */
    private constructor(parcel: Parcel) : this(
        max1Label = requireNotNull(parcel.readString()),
        max2Label = requireNotNull(parcel.readString()),
        max1 = requireNotNull(parcel.readString()),
        max2 = requireNotNull(parcel.readString()),
        min1Label = requireNotNull(parcel.readString()),
        min2Label = parcel.readString(),
        min3Label = requireNotNull(parcel.readString()),
        min1 = requireNotNull(parcel.readString()),
        min2 = parcel.readString(),
        min3 = requireNotNull(parcel.readString()),
        title = requireNotNull(parcel.readString()),
        layoutRes = parcel.readInt(),
    )

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * When adding a field, add it here and in the Parcel constructor at the same position, or
     * every later field is read into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(max1Label)
        parcel.writeString(max2Label)
        parcel.writeString(max1)
        parcel.writeString(max2)
        parcel.writeString(min1Label)
        parcel.writeString(min2Label)
        parcel.writeString(min3Label)
        parcel.writeString(min1)
        parcel.writeString(min2)
        parcel.writeString(min3)
        parcel.writeString(title)
        parcel.writeInt(layoutRes)

    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OstSeHowToMeasurePage> = object :
            Parcelable.Creator<OstSeHowToMeasurePage> {
            override fun createFromParcel(parcel: Parcel): OstSeHowToMeasurePage {
                return OstSeHowToMeasurePage(parcel)
            }

            // Arrays of this size are created for the framework, and every slot starts as null.
            override fun newArray(size: Int): Array<OstSeHowToMeasurePage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
