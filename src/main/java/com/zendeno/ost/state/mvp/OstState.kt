/*
 * Holds the checkout choices made so far (selected product, sender and recipient addresses,
 * invoice info, cart and payment init result) as one value that can be compared, hashed and passed
 * through a Parcel. writeToParcel and CREATOR must handle the six fields in the same order,
 * because a Parcel stores values by position only.
 */
package com.zendeno.ost.state.mvp

import android.os.Parcel
import android.os.Parcelable
import com.zendeno.ost.checkoutflow.InitPaymentResult
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstInvoiceInfo
import com.zendeno.ost.data.OstSelectedProduct

class OstState<T : OstSelectedProduct<*>>(
    val selectedProduct: OstSelectedProduct<*>?,
    val sender: OstAddress?,
    val recipient: OstAddress?,
    val invoiceInfo: OstInvoiceInfo?,
    val ostCart: OstCart?,
    val initPaymentResult: InitPaymentResult?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Two states are equal when all six fields are equal. The type argument is erased, so states
     * with different T are still compared by their fields alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OstState<*>) return false
        val that = other

        if (selectedProduct != that.selectedProduct) return false
        if (sender != that.sender) return false
        if (recipient != that.recipient) return false
        if (invoiceInfo != that.invoiceInfo) return false
        if (ostCart != that.ostCart) return false
        if (initPaymentResult != that.initPaymentResult) return false

        return true
    }

    /**
     * Folds the six field hashes in declaration order, using 0 for null, and Int overflow wraps.
     * Example: if only sender is set, with hash h, four more steps follow it, so the result is 31
     * to the fourth times h, which is 923521 times h.
     */
    override fun hashCode(): Int {
        var result = selectedProduct?.hashCode() ?: 0
        result = 31 * result + (sender?.hashCode() ?: 0)
        result = 31 * result + (recipient?.hashCode() ?: 0)
        result = 31 * result + (invoiceInfo?.hashCode() ?: 0)
        result = 31 * result + (ostCart?.hashCode() ?: 0)
        result = 31 * result + (initPaymentResult?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OstState(" + "selectedProduct=" + selectedProduct + ", sender=" + sender + ", recipient=" + recipient + ", invoiceInfo=" + invoiceInfo + ", ostCart=" + ostCart + ", initPaymentResult=" + initPaymentResult + ")"
    }

    /**
     * Null fields are written as a null marker, and readParcelable gives them back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(selectedProduct, flags)
        out.writeParcelable(sender, flags)
        out.writeParcelable(recipient, flags)
        out.writeParcelable(invoiceInfo, flags)
        out.writeParcelable(ostCart, flags)
        out.writeParcelable(initPaymentResult, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OstState<*>> = object : Parcelable.Creator<OstState<*>> {
            // Reads the fields in the order writeToParcel wrote them, using this class's loader to
            // resolve each nested type. The result always has OstSelectedProduct<*> as its type
            // argument.
            override fun createFromParcel(parcel: Parcel): OstState<*> {
                return OstState<OstSelectedProduct<*>>(
                        parcel.readParcelable(OstState::class.java.classLoader),
                        parcel.readParcelable(OstState::class.java.classLoader),
                        parcel.readParcelable(OstState::class.java.classLoader),
                        parcel.readParcelable(OstState::class.java.classLoader),
                        parcel.readParcelable(OstState::class.java.classLoader),
                        parcel.readParcelable(OstState::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<OstState<*>?> {
                return arrayOfNulls(size)
            }
        }
    }
}
