/*
 * Home-delivery product that writes its Parcelable form by hand. writeToParcel emits the
 * constructor fields in a fixed sequence, and ParcelCreator.createFromParcel reads them back in
 * that same sequence, so the two must always change together. Each nested value travels either
 * through its own writeToParcel, read back with its CREATOR, or through writeParcelable, read back
 * with readParcelable and this class's loader, and that pairing must match per field. Only
 * constructor properties are carried; destinationType is rebuilt as a constant.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class OstSeSendHome(
    override val id: OstProduct.Id,
    override val basePrice: ProductPrice,
    override val baseProductName: String,
    override val maxWeight: Weight,
    override val minWeight: Weight?,
    override val destinationCountry: OstCountry,
    override val additionalServices: List<OstSeAdditionalService>,
    override val shipmentDays: ShipmentDays?,
    override val canonicalName: String,
    override val analyticsPrice: ProductPrice?,
    override val dimensions: ParcelDimensions,
    override val productTerms: String?,
    override val documentsType: String?,
) : OstSeProduct() {

    /**
     * Always SendHome for this type, so it is not written to the parcel.
     */
    override val destinationType: OstSeDestinationType = OstSeDestinationType.SendHome

    private val version = 2

    companion object {
        /**
         * Android looks up the creator through a static CREATOR field, which JvmField exposes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OstSeSendHome> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<OstSeSendHome> {
        override fun createFromParcel(parcel: Parcel): OstSeSendHome {
            val id: OstProduct.Id = OstProduct.Id.CREATOR.createFromParcel(parcel)
            val price: ProductPrice = ProductPrice.CREATOR.createFromParcel(parcel)
            val baseProductName: String = parcel.readString()!!
            val maxWeight: Weight = parcel.readParcelable(OstSeSendHome::class.java.classLoader)!!
            val minWeight: Weight? = parcel.readParcelable(OstSeSendHome::class.java.classLoader)
            val destinationCountry: OstCountry = OstCountry.CREATOR.createFromParcel(parcel)
            val additionalServices: ArrayList<OstSeAdditionalService> = ArrayList<OstSeAdditionalService>().apply {
                // The count written first by writeToParcel says how many elements to read; an
                // element that reads back as null throws here.
                repeat(parcel.readInt()) { this += parcel.readParcelable<OstSeAdditionalService>(OstSeSendHome::class.java.classLoader)!! }
            }
            val shipmentDays: ShipmentDays? = parcel.readParcelable(OstSeSendHome::class.java.classLoader)
            val canonicalName: String = parcel.readString()!!
            // Presence flag: 0 means no price follows, and any other int means a ProductPrice was
            // written next.
            val analyticsPrice: ProductPrice? = if (parcel.readInt() == 0) null else ProductPrice.CREATOR.createFromParcel(parcel)
            val dimensions: ParcelDimensions = ParcelDimensions.CREATOR.createFromParcel(parcel)
            val productTerms: String? = parcel.readString()
            val documentsType: String? = parcel.readString()

            return OstSeSendHome(
                id,
                price,
                baseProductName,
                maxWeight,
                minWeight,
                destinationCountry,
                additionalServices,
                shipmentDays,
                canonicalName,
                analyticsPrice,
                dimensions,
                productTerms,
                documentsType,
            )
        }

        override fun newArray(size: Int): Array<OstSeSendHome?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        basePrice.writeToParcel(dest, flags)
        dest.writeString(baseProductName)
        dest.writeParcelable(maxWeight, flags)
        // writeParcelable accepts null, and readParcelable then returns null for minWeight.
        dest.writeParcelable(minWeight, flags)
        destinationCountry.writeToParcel(dest, flags)
        dest.writeInt(additionalServices.size)
        additionalServices.forEach { dest.writeParcelable(it, flags) }
        dest.writeParcelable(shipmentDays, flags)
        dest.writeString(canonicalName)
        // Writes 1 followed by the price, or only 0 when it is absent, matching the flag read in
        // createFromParcel.
        analyticsPrice?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dimensions.writeToParcel(dest, flags)
        dest.writeString(productTerms)
        dest.writeString(documentsType)
    }
}
