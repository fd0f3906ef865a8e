/*
 * Lists where a cancellation came from, each with a fixed analyticsString. A value crosses a
 * Parcel as its constant name, written by writeToParcel and read back by CREATOR.
 */
package com.zendeno.common.analytics

import android.os.Parcel
import android.os.Parcelable

enum class CancellationSource(val analyticsString: String) : Parcelable {
    TrackingDetails("tracking_details"),
    BookingService("booking_service"),
    ParcelDidNotFit("parcel_did_not_fit");

    companion object CREATOR : Parcelable.Creator<CancellationSource> {
        /**
         * The parcel holds the constant name, not analyticsString, so valueOf matches it. A null
         * string throws NullPointerException, and an unknown name throws IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): CancellationSource = valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<CancellationSource?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)
}
