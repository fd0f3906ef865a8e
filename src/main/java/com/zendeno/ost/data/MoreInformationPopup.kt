/*
 * Content of an information popup with an optional button, parcelled as four strings in
 * declaration order.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class MoreInformationPopup(
    val buttonLink: String?,
    val buttonLabel: String?,
    val infoTitle: String,
    val infoText: String
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MoreInformationPopup> =
            object : Parcelable.Creator<MoreInformationPopup> {
                // buttonLink and buttonLabel may be null and come back as null; infoTitle and
                // infoText use !!, so a null there throws. The order must match writeToParcel.
                override fun createFromParcel(parcel: Parcel) = MoreInformationPopup(
                    buttonLink = parcel.readString(),
                    buttonLabel = parcel.readString(),
                    infoTitle = parcel.readString()!!,
                    infoText = parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<MoreInformationPopup?>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = with(out) {
        writeString(buttonLink)
        writeString(buttonLabel)
        writeString(infoTitle)
        writeString(infoText)
    }

}
