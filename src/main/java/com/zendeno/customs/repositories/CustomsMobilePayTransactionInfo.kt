/*
 * Carries a mobile payment order id and its amount through an Android Parcel, with CREATOR reading
 * the fields back in the same order that writeToParcel writes them.
 */
package com.zendeno.customs.repositories

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class CustomsMobilePayTransactionInfo(
    val mobilePayOrderId: String,
    val amount: BigDecimal
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CustomsMobilePayTransactionInfo> {
        override fun createFromParcel(parcel: Parcel): CustomsMobilePayTransactionInfo {
            // The amount is written as a Serializable, so it is cast back to BigDecimal here, and
            // a null order id throws.
            return CustomsMobilePayTransactionInfo(parcel.readString()!!, parcel.readSerializable() as BigDecimal)
        }

        override fun newArray(size: Int): Array<CustomsMobilePayTransactionInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(mobilePayOrderId)
            writeSerializable(amount)
        }
    }
}
