/*
 * Wraps an invoice email as a Parcelable that writes only that one string and reads it back
 * through InvoiceInfoCreator, with equality and hashing based on the email alone.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Invoice information, holding the email address for the invoice.
 */
class OstInvoiceInfo(
    val email: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OstInvoiceInfo) return false
        if (email != other.email) return false
        return true
    }

    override fun hashCode(): Int {
        return email.hashCode()
    }

    override fun toString(): String {
        return "OstInvoiceInfo(email=$email)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OstInvoiceInfo> = InvoiceInfoCreator()
    }

    class InvoiceInfoCreator : Parcelable.Creator<OstInvoiceInfo> {
        override fun createFromParcel(parcel: Parcel): OstInvoiceInfo {
            // The !! holds because writeToParcel always writes the non-null email; a parcel
            // holding null at this position would throw here.
            return OstInvoiceInfo(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OstInvoiceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
