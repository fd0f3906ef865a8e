/*
 * Carries a price with its description, an action label and an optional icon resource id, and
 * writes them to a Parcel in a fixed order for createFromParcel to read back.
 */
package com.zendeno.map.ui.details

import android.os.Parcel
import android.os.Parcelable
import com.zendeno.common.data.Price

internal data class PriceAction(
    val priceDescription: String,
    val price: Price,
    val actionText: String,
    val actionIconResource: Int?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(priceDescription)
        parcel.writeParcelable(price, flags)
        parcel.writeString(actionText)
        // The nullable Int is written as a presence flag, 0 when absent and 1 when present,
        // followed by the value only if it is present. For example, a null icon writes just 0,
        // while icon 42 writes 1 then 42.
        actionIconResource.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PriceAction> {
        /**
         * Reads the fields in write order. The Price is read with this class's class loader, and
         * each !! throws if a required field comes back null.
         */
        override fun createFromParcel(parcel: Parcel): PriceAction {
            return PriceAction(
                priceDescription = parcel.readString()!!,
                price = parcel.readParcelable(PriceAction::class.java.classLoader)!!,
                actionText = parcel.readString()!!,
                actionIconResource = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PriceAction?> {
            return arrayOfNulls(size)
        }
    }
}
