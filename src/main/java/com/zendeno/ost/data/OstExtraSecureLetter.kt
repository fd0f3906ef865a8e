/*
 * Holds one extra-secure letter product offer and carries it through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and ExtraSecureLetterCreator, exposed as
 * CREATOR, reads them back in that same order. Some nested values are written inline and read
 * through their own CREATOR, while others go through writeParcelable/readParcelable, so both sides
 * must use the same style for each field. equals, hashCode and toString all cover the same
 * fourteen constructor properties.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

class OstExtraSecureLetter(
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
    private val productVersion: Int = 4

    override fun describeContents(): Int = 0

    /**
     * The write order is the wire format, because the creator reads by position with no field
     * names. Adding, removing or reordering a line here without the same change in
     * ExtraSecureLetterCreator makes every later read land on the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // id, basePrice, destinationCountry and dimensions are written inline with no class name,
        // so the reader must rebuild each one with that type's CREATOR directly.
        id.writeToParcel(out, flags)
        basePrice.writeToParcel(out, flags)
        out.writeString(baseProductName)
        // writeParcelable stores a class name before the contents, which is why the reader passes
        // a class loader to readParcelable. A null minWeight stores only a null marker, and
        // readParcelable gives null back for it.
        out.writeParcelable(maxWeight, flags)
        out.writeParcelable(minWeight, flags)
        destinationCountry.writeToParcel(out, flags)
        // The count prefix tells the reader how many times to loop. For example, two services
        // write 2 followed by two parcelables, while an empty list writes just 0.
        out.writeInt(additionalServices.size)
        additionalServices.forEach {
            out.writeParcelable(it, flags)
        }
        out.writeParcelable(shipmentDays, flags)
        out.writeParcelable(destinationType, flags)
        out.writeString(canonicalName)
        // Uses a presence flag: 1 followed by the price's fields, or a lone 0 when analyticsPrice
        // is null. This matches the readInt() == 0 check in the creator.
        analyticsPrice
            ?.let {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
            ?: out.writeInt(0)
        dimensions.writeToParcel(out, flags)
        // productTerms and documentsType may be null; writeString accepts null and readString
        // returns it, so the reader does not assert them.
        out.writeString(productTerms)
        out.writeString(documentsType)
    }

    /**
     * Compares all fourteen properties by value. additionalServices uses List equality, so the
     * elements and their order matter, but the list class does not; the creator always builds an
     * ArrayList.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OstExtraSecureLetter) return false

        if (id != other.id) return false
        if (basePrice != other.basePrice) return false
        if (baseProductName != other.baseProductName) return false
        if (maxWeight != other.maxWeight) return false
        if (minWeight != other.minWeight) return false
        if (destinationCountry != other.destinationCountry) return false
        if (additionalServices != other.additionalServices) return false
        if (shipmentDays != other.shipmentDays) return false
        if (destinationType != other.destinationType) return false
        if (canonicalName != other.canonicalName) return false
        if (analyticsPrice != other.analyticsPrice) return false
        if (dimensions != other.dimensions) return false
        if (productTerms != other.productTerms) return false
        if (documentsType != other.documentsType) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike. Each step multiplies the
     * running value by 31 and adds the next field's hash, and a null nullable field adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + basePrice.hashCode()
        result = 31 * result + baseProductName.hashCode()
        result = 31 * result + maxWeight.hashCode()
        result = 31 * result + (minWeight?.hashCode() ?: 0)
        result = 31 * result + destinationCountry.hashCode()
        result = 31 * result + additionalServices.hashCode()
        result = 31 * result + (shipmentDays?.hashCode() ?: 0)
        result = 31 * result + destinationType.hashCode()
        result = 31 * result + canonicalName.hashCode()
        result = 31 * result + (analyticsPrice?.hashCode() ?: 0)
        result = 31 * result + dimensions.hashCode()
        result = 31 * result + (productTerms?.hashCode() ?: 0)
        result = 31 * result + (documentsType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "OstExtraSecureLetter(" +
            "id=$id, " +
            "basePrice=$basePrice, " +
            "baseProductName=$baseProductName, " +
            "maxWeight=$maxWeight, " +
            "minWeight=$minWeight, " +
            "destinationCountry=$destinationCountry, " +
            "additionalServices=$additionalServices, " +
            "shipmentDays=$shipmentDays, " +
            "destinationType=$destinationType, " +
            "canonicalName=$canonicalName, " +
            "analyticsPrice=$analyticsPrice, " +
            "dimensions=$dimensions, " +
            "productTerms=$productTerms, " +
            "documentsType=$documentsType" +
            ")"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OstExtraSecureLetter> = ExtraSecureLetterCreator()
    }

    class ExtraSecureLetterCreator : Parcelable.Creator<OstExtraSecureLetter> {
        override fun createFromParcel(parcel: Parcel): OstExtraSecureLetter {
            // Kotlin evaluates these arguments left to right, so their order is the read order and
            // must mirror writeToParcel. Each !! marks a field the writer never leaves null, so a
            // parcel in any other layout can fail there or yield wrong values.
            return OstExtraSecureLetter(
                OstProduct.Id.CREATOR.createFromParcel(parcel),
                ProductPrice.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readParcelable(OstExtraSecureLetter::class.java.classLoader)!!,
                parcel.readParcelable(OstExtraSecureLetter::class.java.classLoader),
                OstCountry.CREATOR.createFromParcel(parcel),
                ArrayList<OstSeAdditionalService>().apply {
                    // Reads the count written before the elements; a count of 0 leaves the list
                    // empty.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(parcel.readParcelable(OstExtraSecureLetter::class.java.classLoader)!!)
                    }
                },
                parcel.readParcelable(OstExtraSecureLetter::class.java.classLoader),
                parcel.readParcelable(OstExtraSecureLetter::class.java.classLoader)!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ProductPrice.CREATOR.createFromParcel(parcel),
                ParcelDimensions.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<OstExtraSecureLetter?> {
            return arrayOfNulls(size)
        }
    }
}
