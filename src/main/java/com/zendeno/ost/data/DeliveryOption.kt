/*
 * Holds one delivery option priced as an OstChargeableAddon and passes it between Android
 * components through a Parcel. writeToParcel writes the fields in a fixed order and CREATOR reads
 * them back in that same order, so any change to one must be made to the other. Several read-only
 * properties return other fields: rank returns price, distanceMeters returns vat, city returns
 * additionalServiceId, postalCode returns baseProductId, and openingHours and
 * additionalServiceName both return analyticsData.additionalServiceName. Nullable capabilities is
 * preceded by a flag int in the Parcel.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class DeliveryOption(
    override val price: Int,
    override val vat: Int,
    override val productCode: String?,
    override val baseProductId: String?,
    override val baseProductName: String?,
    override val additionalServiceId: String,
    val name: String,
    val description: String?,
    val included: Boolean,
    val capabilities: Capabilities.Partial?,
    val analyticsData: AdditionalServiceAnalyticsData
) : Parcelable, OstChargeableAddon {
    /**
     * Returns price, so two options with the same price get the same rank.
     */
    val rank: Int
        get() = price

    val distanceMeters: Int
        get() = vat

    val openingHours: String
        get() = analyticsData.additionalServiceName

    override val additionalServiceName: String
        get() = analyticsData.additionalServiceName

    val city: String
        get() = additionalServiceId

    val postalCode: String?
        get() = baseProductId

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryOption> = object : Parcelable.Creator<DeliveryOption> {
            // Reads follow the write order; additionalServiceId and name use !!, so a null in
            // either slot throws NullPointerException.
            override fun createFromParcel(parcel: Parcel) = DeliveryOption(
                price = parcel.readInt(),
                vat = parcel.readInt(),
                productCode = parcel.readString(),
                baseProductId = parcel.readString(),
                baseProductName = parcel.readString(),
                additionalServiceId = parcel.readString()!!,
                name = parcel.readString()!!,
                description = parcel.readString(),
                included = parcel.readInt() != 0,
                capabilities = if (parcel.readInt() == 0) null else parcelableCreator<Capabilities.Partial>().createFromParcel(parcel),
                analyticsData = AdditionalServiceAnalyticsData.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<DeliveryOption?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = with(out) {
        writeInt(price)
        writeInt(vat)
        writeString(productCode)
        writeString(baseProductId)
        writeString(baseProductName)
        writeString(additionalServiceId)
        writeString(name)
        writeString(description)
        // Stored as an int; the reader treats any nonzero value as true.
        writeInt(if (included) 1 else 0)
        // Writes flag 1 and then the capabilities body, or only 0 when null; createFromParcel
        // reads this flag to decide whether a body follows.
        capabilities?.let {
            writeInt(1)
            it.writeToParcel(out, flags)
        } ?: writeInt(0)
        // Written last and read last through AdditionalServiceAnalyticsData.CREATOR, so it must
        // keep the same position on both sides.
        analyticsData.writeToParcel(out, flags)
    }
}
