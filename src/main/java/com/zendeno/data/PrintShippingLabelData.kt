/*
 * Carries the data for printing a shipping label between Android components as a Parcelable.
 * `writeToParcel` stores the shipment id, the recipient name, the outgoing code and the name of
 * the code type, in that order. `CREATOR` reads the same four values back in that same order.
 */
package com.zendeno.data

import android.os.Parcel
import android.os.Parcelable
import app.delivery3.OutgoingCodeType

data class PrintShippingLabelData constructor(
    val shipmentId: ShipmentId,
    val recipientName: String,
    val outgoingCode: String,
    val outgoingCodeType: OutgoingCodeType
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The shipment id writes a single string, which the `CREATOR` reads first through
        // `ShipmentId.CREATOR`.
        shipmentId.writeToParcel(out, flags)
        out.writeString(recipientName)
        out.writeString(outgoingCode)
        // The enum is stored by constant name, so reading needs that name to still exist in
        // `OutgoingCodeType`.
        out.writeString(outgoingCodeType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrintShippingLabelData> = object : Parcelable.Creator<PrintShippingLabelData> {
            override fun createFromParcel(parcel: Parcel): PrintShippingLabelData {
                return PrintShippingLabelData(
                    ShipmentId.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    OutgoingCodeType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<PrintShippingLabelData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
