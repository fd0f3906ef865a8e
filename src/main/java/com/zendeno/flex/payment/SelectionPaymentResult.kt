package com.zendeno.flex.payment

import android.os.Parcel
import android.os.Parcelable

/**
 * A payment of Flex components.
 *
 * [paymentId] Specifies which id is related to this payment.
 * [latestPaymentHref] Specifies the latest payment for the components.
 * [cancelPaymentHref] Link for cancelling the payment.
 *
 */
data class SelectionPaymentResult(
    val paymentId: String,
    val latestPaymentHref: String,
    private val cancelPaymentHref: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel: paymentId, latestPaymentHref,
     * cancelPaymentHref.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentId)
        out.writeString(latestPaymentHref)
        out.writeString(cancelPaymentHref)
    }

    companion object CREATOR : Parcelable.Creator<SelectionPaymentResult> {
        /**
         * Each readString is asserted non-null, so a parcel holding a null or too few strings
         * throws instead of building a partial result.
         */
        override fun createFromParcel(parcel: Parcel): SelectionPaymentResult {
            return SelectionPaymentResult(
                paymentId = parcel.readString()!!,
                latestPaymentHref = parcel.readString()!!,
                cancelPaymentHref = parcel.readString()!!
            )
        }

        /**
         * Required by Parcelable.Creator; slots start as null.
         */
        override fun newArray(size: Int): Array<SelectionPaymentResult?> {
            return arrayOfNulls(size)
        }
    }
}
