/*
 * Lets a package product pass between Android components as a Parcelable. writeToParcel writes
 * each property in a fixed sequence that starts with id, and PackageCreator reads the same
 * sequence back into locals before building the OstSePackage. Because a Parcel is positional,
 * every write must keep its matching read at the same place, or each later field is read from the
 * wrong bytes. minWeight and shipmentDays rely on the null marker of writeParcelable,
 * analyticsPrice on an explicit int flag, and required values are forced with !! so a missing one
 * throws during reading.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

data class OstSePackage(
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
     * minWeight may be null here; writeParcelable records that, and readParcelable in
     * PackageCreator turns it back into null instead of failing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        basePrice.writeToParcel(dest, flags)
        dest.writeString(baseProductName)
        dest.writeParcelable(maxWeight, flags)
        dest.writeParcelable(minWeight, flags)
        destinationCountry.writeToParcel(dest, flags)
        // The count comes before the services so the reader can loop exactly that many times;
        // three services give 3 followed by three parcelables.
        dest.writeInt(additionalServices.size)
        additionalServices.forEach { dest.writeParcelable(it, flags) }
        dest.writeParcelable(shipmentDays, flags)
        dest.writeParcelable(destinationType, flags)
        dest.writeString(canonicalName)
        // A 0 means no price follows; a 1 means ProductPrice data follows and must be read by its
        // creator.
        if (analyticsPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1); analyticsPrice.writeToParcel(dest, flags)
        }
        dimensions.writeToParcel(dest, flags)
        dest.writeString(productTerms)
        dest.writeString(documentsType)
    }

    class PackageCreator : Parcelable.Creator<OstSePackage> {
        override fun createFromParcel(source: Parcel): OstSePackage {
            // Reading into locals first makes the read order explicit, line by line, matching
            // writeToParcel.
            val id = OstProduct.Id.CREATOR.createFromParcel(source)
            val price = ProductPrice.CREATOR.createFromParcel(source)
            val baseProductName = source.readString()!!
            val weightMax = source.readParcelable<Weight>(OstSePackage::class.java.classLoader)!!
            val weightMin = source.readParcelable<Weight>(OstSePackage::class.java.classLoader)
            val destinationCountry = OstCountry.CREATOR.createFromParcel(source)
            val addServicesSize = source.readInt()
            // A zero count gives an empty list and no reads; a negative count from a corrupt
            // Parcel makes the ArrayList constructor throw.
            val additionalServices = ArrayList<OstSeAdditionalService>(addServicesSize)
            repeat(addServicesSize) {
                additionalServices.add(source.readParcelable(OstSePackage::class.java.classLoader)!!)
            }
            val shipmentDays = source.readParcelable<ShipmentDays>(OstSePackage::class.java.classLoader)
            val destinationType = source.readParcelable<OstSeDestinationType>(OstSePackage::class.java.classLoader)!!
            val canonicalName = source.readString()!!
            val analyticsPrice = if (source.readInt() == 0) null else ProductPrice.CREATOR.createFromParcel(source)

            return OstSePackage(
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

        override fun newArray(size: Int): Array<OstSePackage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OstSePackage> = PackageCreator()
    }
}
