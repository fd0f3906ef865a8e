/*
 * Holds a holiday or other special opening period and makes it Parcelable by hand. writeToParcel
 * and createFromParcel must keep the same field order, because the parcel stores values
 * positionally.
 */
package com.zendeno.location

import org.threeten.bp.Instant
import android.os.Parcel
import android.os.Parcelable

data class SpecialDate(
        val holidayName: String?,
        val isClosed: Boolean,
        val startDate: Instant,
        val endDate: Instant,
        val openTime: String,
        val closeTime: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(holidayName)
        // The Boolean travels as 1 or 0 and is read back as any non-zero value.
        dest.writeInt(if (isClosed) 1 else 0)
        // Instants travel as Serializable objects and are cast back on read.
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        dest.writeString(openTime)
        dest.writeString(closeTime)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SpecialDate> = object : Parcelable.Creator<SpecialDate> {
            // holidayName may be null, but openTime and closeTime are asserted non-null.
            override fun createFromParcel(parcel: Parcel): SpecialDate =
                    SpecialDate(
                            parcel.readString(),
                            parcel.readInt() != 0,
                            parcel.readSerializable() as Instant,
                            parcel.readSerializable() as Instant,
                            parcel.readString()!!,
                            parcel.readString()!!)

            override fun newArray(size: Int): Array<SpecialDate?> {
                return arrayOfNulls(size)
            }
        }
    }

}
