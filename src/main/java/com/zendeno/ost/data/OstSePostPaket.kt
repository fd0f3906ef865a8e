/*
 * Lets a post parcel product pass between Android components as a Parcelable. writeToParcel
 * flattens the properties in a fixed sequence, and PostPaketCreator reads that sequence back into
 * locals and then into a new OstSePostPaket. The layout is positional, so each write and its read
 * must stay at the same place in both methods. The write order matches the one in OstSePackage;
 * when an instance goes through writeParcelable, the class name stored ahead of the data decides
 * which creator reads it. Nullable parts use a null marker or an int flag, and required reads use
 * !!.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class OstSePostPaket(
    override val id: OstProduct.Id,
    override val basePrice: ProductPrice,
    override val baseProductName: String,
    override val maxWeight: Weight,
    override val minWeight: Weight?,
    override val destinationCountry: OstCountry,
    override val additionalServices: List<OstSeAdditionalService>,
    override val shipmentDays: ShipmentDays?,
    override val destinationType: OstSeDestinationType,
    override val canonicalName: String,
    override val analyticsPrice: ProductPrice?,
    override val dimensions: ParcelDimensions,
    override val productTerms: String?,
    override val documentsType: String?
) : OstSeProduct() {

    private val typeCode = 3

    override fun describeContents(): Int = 0

    /**
     * Every call here has a partner in PostPaketCreator at the same position; changing one side
     * without the other misreads every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        basePrice.writeToParcel(dest, flags)
        dest.writeString(baseProductName)
        dest.writeParcelable(maxWeight, flags)
        dest.writeParcelable(minWeight, flags)
        destinationCountry.writeToParcel(dest, flags)
        // Writing the size first lets the reader know when the list ends; an empty list writes
        // just 0.
        dest.writeInt(additionalServices.size)
        additionalServices.forEach { dest.writeParcelable(it, flags) }
        dest.writeParcelable(shipmentDays, flags)
        dest.writeParcelable(destinationType, flags)
        dest.writeString(canonicalName)
        // writeToParcel on ProductPrice cannot be given null, so this flag records presence: 0
        // skips the price on reading, 1 reads one.
        if (analyticsPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1); analyticsPrice.writeToParcel(dest, flags)
        }
        dimensions.writeToParcel(dest, flags)
        dest.writeString(productTerms)
        dest.writeString(documentsType)
    }

    class PostPaketCreator : Parcelable.Creator<OstSePostPaket> {
        override fun createFromParcel(source: Parcel): OstSePostPaket {
            val id = OstProduct.Id.CREATOR.createFromParcel(source)
            val price = ProductPrice.CREATOR.createFromParcel(source)
            val baseProductName = source.readString()!!
            // A null maxWeight would make this !! throw, since the written object is required.
            val weightMax = source.readParcelable<Weight>(OstSePostPaket::class.java.classLoader)!!
            val weightMin = source.readParcelable<Weight>(OstSePostPaket::class.java.classLoader)
            val destinationCountry = OstCountry.CREATOR.createFromParcel(source)
            val addServicesSize = source.readInt()
            val additionalServices = ArrayList<OstSeAdditionalService>(addServicesSize)
            // repeat runs addServicesSize times, so with a count of 2 it consumes exactly two
            // parcelables; a negative count already fails at the ArrayList constructor.
            repeat(addServicesSize) {
                additionalServices.add(source.readParcelable(OstSePostPaket::class.java.classLoader)!!)
            }
            val shipmentDays = source.readParcelable<ShipmentDays>(OstSePostPaket::class.java.classLoader)
            val destinationType = source.readParcelable<OstSeDestinationType>(OstSePostPaket::class.java.classLoader)!!
            val canonicalName = source.readString()!!
            // The flag must be read here, after canonicalName and before dimensions, to match
            // where writeToParcel placed it.
            val analyticsPrice = if (source.readInt() == 0) null else ProductPrice.CREATOR.createFromParcel(source)

            return OstSePostPaket(
                id = id,
                basePrice = price,
                baseProductName = baseProductName,
                maxWeight = weightMax,
                minWeight = weightMin,
                destinationCountry = destinationCountry,
                additionalServices = additionalServices,
                shipmentDays = shipmentDays,
                destinationType = destinationType,
                canonicalName = canonicalName,
                analyticsPrice = analyticsPrice,
                dimensions = ParcelDimensions.CREATOR.createFromParcel(source),
                productTerms = source.readString(),
                documentsType = source.readString(),
            )
        }

        override fun newArray(size: Int): Array<OstSePostPaket?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OstSePostPaket> = PostPaketCreator()
    }
}
