/*
 * Holds a list of unique codes and a waybill count, and makes them Parcelable so they can be
 * passed between Android components.
 */
package com.zendeno.ost.orderconfirmation.dk

import android.os.Parcel
import android.os.Parcelable

data class PakkeboksInfo(
    val uniqueCodes: List<String>,
    val waybillCount: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(uniqueCodes)
        parcel.writeInt(waybillCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PakkeboksInfo> {
            override fun createFromParcel(parcel: Parcel): PakkeboksInfo {
                // Fields are read in the order writeToParcel wrote them, the list and then the
                // int; since uniqueCodes is never null when written, the !! expects a list back.
                return PakkeboksInfo(
                    parcel.createStringArrayList()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PakkeboksInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
