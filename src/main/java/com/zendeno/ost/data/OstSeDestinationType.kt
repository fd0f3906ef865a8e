/*
 * Represents a destination type either as a raw API string or as the SendHome singleton, each with
 * its own hand-written Parcel format. Neither writes a tag naming the subtype, so a reader must
 * already know which CREATOR to call.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

sealed class OstSeDestinationType : Parcelable {

    data class ApiValue(val value: String) : OstSeDestinationType() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ApiValue> = object : Parcelable.Creator<ApiValue> {

                override fun createFromParcel(parcel: Parcel) = ApiValue(
                    value = parcel.readString()!!,
                )

                override fun newArray(size: Int): Array<ApiValue?> = arrayOfNulls(size)
            }
        }
    }

    object SendHome : OstSeDestinationType() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The placeholder int is read back by createFromParcel, which discards it and returns
            // the same singleton, so writes and reads stay in step.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SendHome> = object : Parcelable.Creator<SendHome> {

            override fun createFromParcel(parcel: Parcel) = SendHome.apply { parcel.readInt() }

            override fun newArray(size: Int): Array<SendHome?> = arrayOfNulls(size)
        }
    }
}
