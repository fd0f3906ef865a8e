/*
 * Holds a list of instructions and an optional latest selection, and writes them to an Android
 * Parcel. CREATOR must read the fields back in the same order they were written: the count, then
 * each instruction, then the selection.
 */
package com.zendeno.jalravex.apidata

import android.os.Parcel
import android.os.Parcelable
import com.zendeno.jalravex.data.JalraVexInstruction
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender

data class JalraVexObject(
    val returnInstructions: List<JalraVexInstruction>,
    val latestSelection: JalraVexFromSender?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size goes first so that createFromParcel knows how many instructions to read before
        // it reaches the selection.
        out.writeInt(returnInstructions.count())
        returnInstructions.forEach { instruction ->
            out.writeParcelable(instruction, flags)
        }
        // A null selection is written as a null marker, and readParcelable gives null back for it.
        out.writeParcelable(latestSelection, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalraVexObject> = object : Parcelable.Creator<JalraVexObject> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): JalraVexObject {
                val count = parcel.readInt()
                // The list is typed as nullable because readParcelable returns a nullable value.
                val returnInstructions = ArrayList<JalraVexInstruction?>(count).apply {
                    repeat(count) {
                        add(parcel.readParcelable(JalraVexObject::class.java.classLoader))
                    }
                }
                val latestSelection = parcel.readParcelable<JalraVexFromSender>(JalraVexObject::class.java.classLoader)
                // The unchecked cast presents the nullable list as List<JalraVexInstruction>
                // without checking each element.
                return JalraVexObject(returnInstructions as List<JalraVexInstruction>, latestSelection)
            }

            override fun newArray(size: Int): Array<JalraVexObject?> {
                return arrayOfNulls(size)
            }
        }
    }
}
