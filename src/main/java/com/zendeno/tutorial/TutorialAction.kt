/*
 * Holds an optional icon resource and a title resource for a tutorial action, and is parcelled so
 * it can be nested inside DefaultPageData. The writer and TutorialActionCreator agree on one
 * order: a presence marker, then the optional icon, then the title.
 */
package com.zendeno.tutorial

import android.os.Parcel
import android.os.Parcelable

data class TutorialAction(
    val iconRes: Int?,
    val titleRes: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // An absent icon takes one int (0) and a present icon takes two (1, then the id), so
            // icon 5 with title 9 is written as 1, 5, 9.
            if (iconRes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(iconRes)
            }

            writeInt(titleRes)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialAction> = TutorialActionCreator()
    }

    class TutorialActionCreator : Parcelable.Creator<TutorialAction> {
        override fun createFromParcel(source: Parcel): TutorialAction {
            source.apply {
                val hasIcon = readInt()
                val icon = if (hasIcon == 0) null else readInt()
                val title = readInt()

                return TutorialAction(icon, title)
            }
        }

        override fun newArray(size: Int): Array<TutorialAction?> {
            return arrayOfNulls(size)
        }
    }
}
