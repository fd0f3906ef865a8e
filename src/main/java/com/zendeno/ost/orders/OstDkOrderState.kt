/*
 * Parcelable snapshot of the order screen's state, written field by field and rebuilt by CREATOR
 * for saving across recreation.
 */
package com.zendeno.ost.orders

import android.os.Parcel
import android.os.Parcelable

data class OstDkOrderState(
    val orderId: String? = null,
    val openedFromCheckout: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Fields are written in the same order createFromParcel reads them.
        parcel.writeString(orderId)
        // Stored as 1 or 0; reading treats any nonzero value as true.
        parcel.writeInt(if (openedFromCheckout) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<OstDkOrderState> {

        override fun createFromParcel(parcel: Parcel): OstDkOrderState =
            OstDkOrderState(parcel.readString(), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<OstDkOrderState?> = arrayOfNulls(size)
    }
}
