/*
 * A text and href pair parcelled as two strings in that order.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class Link(
    val text: String,
    val href: String
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Link> = object : Parcelable.Creator<Link> {
            // Both reads use !!, so a Parcel with null in either slot throws NullPointerException
            // instead of giving a Link.
            override fun createFromParcel(parcel: Parcel) = Link(
                text = parcel.readString()!!,
                href = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<Link?>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = with(out) {
        writeString(text)
        writeString(href)
    }
}
