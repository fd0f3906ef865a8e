/*
 * Holds one required and one optional text and makes them Parcelable by hand, writing text1 then
 * text2 so that createFromParcel can read them back in the same order.
 */
package com.zendeno.map.ui.details.mvp

import android.os.Parcel
import android.os.Parcelable

data class BottomDescription(val text1: String, val text2: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(text1)
            writeString(text2)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomDescription> = object : Parcelable.Creator<BottomDescription> {
            // The !! holds because text1 is non-null when it is written, while text2 may come back
            // null, which matches its default.
            override fun createFromParcel(source: Parcel): BottomDescription = BottomDescription(
                text1 = source.readString()!!,
                text2 = source.readString()
            )

            override fun newArray(size: Int): Array<BottomDescription?> = arrayOfNulls(size)
        }
    }
}
