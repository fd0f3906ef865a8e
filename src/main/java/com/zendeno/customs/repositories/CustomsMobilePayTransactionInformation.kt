/*
 * Carries the terminal URL, cart id and payment order id of a mobile payment transaction across
 * Android parcels. The three strings are written and read in one fixed order.
 */
package com.zendeno.customs.repositories

import android.os.Parcel
import android.os.Parcelable

data class CustomsMobilePayTransactionInformation(
    val terminalUrl: String,
    val cartId: String,
    val paymentOrderId: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(terminalUrl)
        dest.writeString(cartId)
        dest.writeString(paymentOrderId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomsMobilePayTransactionInformation> =
            object : Parcelable.Creator<CustomsMobilePayTransactionInformation> {
                // Each read uses !!, so a parcel with null in any of the three slots throws
                // NullPointerException instead of building the object.
                override fun createFromParcel(parcel: Parcel) = CustomsMobilePayTransactionInformation(
                    terminalUrl = parcel.readString()!!,
                    cartId = parcel.readString()!!,
                    paymentOrderId = parcel.readString()!!
                )

                override fun newArray(size: Int): Array<CustomsMobilePayTransactionInformation?> =
                    arrayOfNulls(size)
            }
    }
}
