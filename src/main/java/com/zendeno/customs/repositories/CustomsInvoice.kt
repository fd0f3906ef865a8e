/*
 * Carries one customs invoice for an item across Android parcels, with its customs and handling
 * fee amounts, posting date, payment state and decimal display flag. writeToParcel and
 * createFromParcel must keep the same field order. The nested ItemId and Price values travel as
 * parcelables, and the state travels as its enum name.
 */
package com.zendeno.customs.repositories

import org.threeten.bp.LocalDate
import android.os.Parcel
import android.os.Parcelable
import com.zendeno.common.data.Price
import com.zendeno.data.ItemId
import com.zendeno.customs.repositories.CustomsInvoiceState as InvoicePaymentStatus

internal data class CustomsInvoice(
    val cartId: String? = null,
    val itemReference: String,
    val itemId: ItemId,
    val postCode: String,
    val customs: Price,
    val handlingFee: Price,
    val postingDate: LocalDate,
    val state: InvoicePaymentStatus,
    val showDecimals: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cartId)
        dest.writeString(itemReference)
        dest.writeParcelable(itemId, flags)
        dest.writeString(postCode)
        dest.writeParcelable(customs, flags)
        dest.writeParcelable(handlingFee, flags)
        // postingDate goes through Java serialization, so LocalDate must stay Serializable for this and
        // the cast on read.
        dest.writeSerializable(postingDate)
        // The state is written by enum name, so renaming a constant changes what is written, and
        // valueOf on read throws for a name the enum lacks.
        dest.writeString(state.name)
        // Booleans go as an int, 1 for true and 0 for false; on read, any nonzero value counts as
        // true.
        dest.writeInt(if (showDecimals) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CustomsInvoice> = object : Parcelable.Creator<CustomsInvoice> {

            // cartId is the only read allowed to be null; each !! read throws if its slot held
            // null, and so does the LocalDate cast.
            override fun createFromParcel(parcel: Parcel) = CustomsInvoice(
                cartId = parcel.readString(),
                itemReference = parcel.readString()!!,
                itemId = parcel.readParcelable<ItemId>(CustomsInvoice::class.java.classLoader)!!,
                postCode = parcel.readString()!!,
                customs = parcel.readParcelable(CustomsInvoice::class.java.classLoader)!!,
                handlingFee = parcel.readParcelable(CustomsInvoice::class.java.classLoader)!!,
                postingDate = parcel.readSerializable() as LocalDate,
                state = InvoicePaymentStatus.valueOf(parcel.readString()!!),
                showDecimals = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<CustomsInvoice?> = arrayOfNulls(size)
        }
    }
}
