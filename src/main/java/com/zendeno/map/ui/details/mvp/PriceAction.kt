/*
 * Carries a price line: a description, an optional Price, an action label and an optional icon
 * resource id. writeToParcel writes them in a fixed order, and createFromParcel reads them back
 * field for field in that same order.
 */
package com.zendeno.map.ui.details.mvp

import android.os.Parcel
import android.os.Parcelable
import com.zendeno.common.data.Price

data class PriceAction(
    val priceDescription: String,
    val price: Price?,
    val actionText: String,
    val actionIconResource: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(priceDescription)
            writeParcelable(price, flags)
            writeString(actionText)
            // An Int? has no null form in a Parcel, so a 1/0 flag is written first and the id
            // follows only when it is present. A null writes just 0, and an id of 7 writes 1 then
            // 7.
            writeInt(if (actionIconResource != null) 1 else 0)
            actionIconResource?.let { writeInt(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceAction> = object : Parcelable.Creator<PriceAction> {
            override fun createFromParcel(source: Parcel): PriceAction = PriceAction(
                priceDescription = source.readString()!!,
                price = source.readParcelable(PriceAction::class.java.classLoader),
                actionText = source.readString()!!,
                actionIconResource = if (source.readInt() != 0) source.readInt() else null
            )

            override fun newArray(size: Int): Array<PriceAction?> = arrayOfNulls(size)
        }
    }
}
