/*
 * Holds an optional product, sender, recipient, invoice info and cart, and parcels them.
 * selectedProduct is written with writeParcelable. Each of the others is written as a presence
 * flag followed by the object's own fields. createFromParcel reads them back in exactly that
 * order.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Because T is declared out, an OstState of a specific product type can be used where
 * OstState<OstSelectedProduct<*>> is expected, which is the type CREATOR produces.
 */
data class OstState<out T : OstSelectedProduct<*>>(
    val selectedProduct: T? = null,
    val sender: OstAddress? = null,
    val recipient: OstAddress? = null,
    val invoiceInfo: OstInvoiceInfo? = null,
    val ostCart: OstCart? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(selectedProduct, flags)
        // For example, a null sender writes only 0, while a present one writes 1 and then its
        // fields, so the reader knows whether to call OstAddress.CREATOR.
        if (sender != null) {
            parcel.writeInt(1)
            sender.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (recipient != null) {
            parcel.writeInt(1)
            recipient.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (invoiceInfo != null) {
            parcel.writeInt(1)
            invoiceInfo.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (ostCart != null) {
            parcel.writeInt(1)
            ostCart.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OstState<OstSelectedProduct<*>>> {
            override fun createFromParcel(parcel: Parcel): OstState<OstSelectedProduct<*>> {
                return OstState(
                    parcel.readParcelable(OstState::class.java.classLoader),
                    if (parcel.readInt() != 0) OstAddress.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) OstAddress.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) OstInvoiceInfo.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) OstCart.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<OstState<OstSelectedProduct<*>>?>(size)
        }
    }
}
