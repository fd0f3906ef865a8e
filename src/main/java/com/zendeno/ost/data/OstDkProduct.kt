/*
 * Sealed base for OstProduct variants that expose a name, full capabilities, optional package
 * dimensions and a list of dimension descriptions. DimensionDescription pairs a dimension text
 * with its description and is parcelled as two strings, read back in the order they were written.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable
import app.checkout.LetterCodeList

sealed class OstDkProduct : OstProduct, Parcelable {

    override val scope: LetterCodeList
        get() = super.scope

    abstract val name: String
    /**
     * title always returns name.
     */
    val title: String get() = name
    abstract val capabilities: Capabilities.Full
    abstract val dimensions: OstDkDimensions?
    abstract val dimensionDescriptions: List<DimensionDescription>

    data class DimensionDescription(
        val dimensionText: String,
        val description: String,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(dimensionText)
            parcel.writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<DimensionDescription> {
            /**
             * Both strings are read with !!, so a null in either slot throws.
             */
            override fun createFromParcel(parcel: Parcel): DimensionDescription {
                return DimensionDescription(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<DimensionDescription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
