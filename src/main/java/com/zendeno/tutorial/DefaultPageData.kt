/*
 * Carries one default tutorial page's content and background flags through an Android Parcel. The
 * writer and the reader in DefaultPageDataCreator must handle the fields in exactly the same
 * order. Each nullable action is preceded by a 0 or 1 marker int, and its fields are handed to
 * TutorialAction's own parcel format. Both booleans are stored as ints.
 */
package com.zendeno.tutorial

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class DefaultPageData(
    val illustrationRes: Int,
    val title: String?,
    val desc: CharSequence?,
    val note: CharSequence?,
    val primaryCellAction: TutorialAction?,
    val secondaryCellAction: TutorialAction?,
    val alternateBackground: Boolean,
    val showBackground: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(illustrationRes)
            writeString(title)
            // TextUtils.writeToParcel is used instead of writeString so that span styling on desc
            // and note can survive the round trip; the reader uses TextUtils.CHAR_SEQUENCE_CREATOR
            // to match.
            TextUtils.writeToParcel(desc, this, flags)
            TextUtils.writeToParcel(note, this, flags)

            // The property is copied into a local so the null check and the call below work on one
            // smart-cast, non-null value.
            val primaryCellAction = primaryCellAction
            // A marker of 0 means no action follows and 1 means its fields follow; the reader only
            // tests for 0.
            if (primaryCellAction == null) {
                writeInt(0)
            } else {
                writeInt(1)
                primaryCellAction.writeToParcel(this, flags)
            }

            val secondaryCellAction = secondaryCellAction
            if (secondaryCellAction == null) {
                writeInt(0)
            } else {
                writeInt(1)
                secondaryCellAction.writeToParcel(this, flags)
            }

            writeInt(if (alternateBackground) 1 else 0)
            writeInt(if (showBackground) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultPageData> = DefaultPageDataCreator()
    }

    class DefaultPageDataCreator : Parcelable.Creator<DefaultPageData> {
        override fun createFromParcel(source: Parcel): DefaultPageData {
            source.apply {
                val illustrationRes = readInt()
                val title = readString()
                // desc is read before note in the order they were written; swapping these two
                // reads would put each value into the other field.
                val desc = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                val note = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)

                // For example, a page with no primary action but with a secondary one is written
                // as 0, then 1, then the secondary action's ints.
                val hasPrimaryCellAction = readInt()
                val primaryCellAction =
                    if (hasPrimaryCellAction == 0) null
                    else TutorialAction.CREATOR.createFromParcel(this)

                val hasSecondaryCellAction = readInt()
                val secondaryCellAction =
                    if (hasSecondaryCellAction == 0) null
                    else TutorialAction.CREATOR.createFromParcel(this)

                // Any nonzero int reads as true, which matches the 1 the writer stores for true.
                val alternateBackground = readInt() != 0
                val showBackground = readInt() != 0

                return DefaultPageData(
                    illustrationRes,
                    title,
                    desc,
                    note,
                    primaryCellAction,
                    secondaryCellAction,
                    alternateBackground,
                    showBackground
                )
            }
        }

        override fun newArray(size: Int): Array<DefaultPageData?> {
            return arrayOfNulls(size)
        }
    }
}
