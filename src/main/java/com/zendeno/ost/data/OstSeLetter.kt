/*
 * Lets a letter product pass between Android components as a Parcelable. writeToParcel flattens
 * every property into a Parcel in one fixed order, and LetterCreator rebuilds an OstSeLetter by
 * reading the values back in that same order. A Parcel stores no field names, so the write
 * sequence and the read sequence form one contract: moving, adding or removing a write without the
 * matching read shifts every later field. Nullable parts use either a 0/1 int marker or the null
 * handling of writeParcelable, and required reads are forced with !! so a missing value fails at
 * once.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class OstSeLetter(
    override val additionalServices: List<OstSeAdditionalService>,
    override val shipmentDays: ShipmentDays?,
    override val destinationType: OstSeDestinationType,
    override val id: OstProduct.Id,
    override val destinationCountry: OstCountry,
    override val basePrice: ProductPrice,
    override val baseProductName: String,
    override val maxWeight: Weight,
    override val minWeight: Weight?,
    override val canonicalName: String,
    override val analyticsPrice: ProductPrice?,
    override val dimensions: LetterDimensions,
    override val productTerms: String?,
    override val documentsType: String?
) : OstSeProduct() {

    private val typeCode = 1

    override fun describeContents(): Int = 0

    /**
     * The service count goes first so the reader knows how many parcelables follow; with two
     * services the Parcel holds 2 and then the two entries, and with none it holds only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(additionalServices.size)
        additionalServices.forEach { dest.writeParcelable(it, flags) }
        dest.writeParcelable(shipmentDays, flags)
        dest.writeParcelable(destinationType, flags)
        id.writeToParcel(dest, flags)
        destinationCountry.writeToParcel(dest, flags)
        basePrice.writeToParcel(dest, flags)
        dest.writeString(baseProductName)
        dest.writeParcelable(maxWeight, flags)
        dest.writeParcelable(minWeight, flags)
        dest.writeString(canonicalName)
        // analyticsPrice is written through its own writeToParcel rather than writeParcelable, so
        // no null marker comes for free; the 1 or 0 here tells the reader whether price data
        // follows.
        if (analyticsPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1); analyticsPrice.writeToParcel(dest, flags)
        }
        dimensions.writeToParcel(dest, flags)
        dest.writeString(productTerms)
        dest.writeString(documentsType)
    }

    class LetterCreator : Parcelable.Creator<OstSeLetter> {
        override fun createFromParcel(source: Parcel): OstSeLetter {
            val addServicesSize = source.readInt()
            val additionalServices = ArrayList<OstSeAdditionalService>(addServicesSize)
            repeat(addServicesSize) {
                additionalServices.add(source.readParcelable(OstSeLetter::class.java.classLoader)!!)
            }

            // Named arguments are evaluated in the order they appear at the call site, so these
            // inline reads run top to bottom and must keep exactly the order writeToParcel used.
            return OstSeLetter(
                additionalServices = additionalServices,
                shipmentDays = source.readParcelable(OstSeLetter::class.java.classLoader),
                destinationType = source.readParcelable<OstSeDestinationType>(OstSeLetter::class.java.classLoader)!!,
                id = OstProduct.Id.CREATOR.createFromParcel(source),
                destinationCountry = OstCountry.CREATOR.createFromParcel(source),
                basePrice = ProductPrice.CREATOR.createFromParcel(source),
                baseProductName = source.readString()!!,
                maxWeight = source.readParcelable(OstSeLetter::class.java.classLoader)!!,
                minWeight = source.readParcelable(OstSeLetter::class.java.classLoader),
                canonicalName = source.readString()!!,
                analyticsPrice = if (source.readInt() == 0) null else ProductPrice.CREATOR.createFromParcel(source),
                dimensions = LetterDimensions.CREATOR.createFromParcel(source),
                productTerms = source.readString(),
                documentsType = source.readString(),
            )
        }

        override fun newArray(size: Int): Array<OstSeLetter?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OstSeLetter> = LetterCreator()
    }
}
