package com.zendeno.ost.data

import org.threeten.bp.YearMonth
import android.os.Parcel
import android.os.Parcelable

data class ExpiryDate(val date: YearMonth) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ExpiryDate> = object : Parcelable.Creator<ExpiryDate> {
            // The cast throws ClassCastException if the parcel holds anything other than a
            // YearMonth at this position.
            override fun createFromParcel(parcel: Parcel) = ExpiryDate(date = parcel.readSerializable() as YearMonth)
            override fun newArray(size: Int) = arrayOfNulls<ExpiryDate?>(size)
        }
    }

    override fun describeContents() = 0
    /**
     * Only date is written, matching the single readSerializable in createFromParcel.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = with(out) { writeSerializable(date) }
}
