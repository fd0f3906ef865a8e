/*
 * Models a letter product, with its delivery options and an optional group, and moves it through
 * an Android Parcel. It writes sixteen properties in a fixed order and reads them back in that
 * order in LetterCreator. Values written inline are rebuilt with their own CREATOR, nullable
 * inline values carry a 1/0 presence flag, and lists carry a size prefix. The private
 * shippingInstructions and group are still parcelled, compared, hashed and printed.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class OstLetter(
    override val id: OstProduct.Id,
    override val maxWeight: Weight,
    override val basePrice: ProductPrice,
    override val name: String,
    private val shippingInstructions: String,
    override val destinationCountry: OstCountry,
    override val capabilities: Capabilities.Full,
    override val canonicalName: String,
    override val minWeight: Weight?,
    override val analyticsPrice: ProductPrice?,
    override val baseProductName: String,
    override val dimensions: OstDkDimensions,
    override val dimensionDescriptions: List<DimensionDescription>,
    override val documentsType: String?,
    val deliveryOptions: List<DeliveryOption>,
    private val group: Group?
) : OstDkProduct() {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, and createFromParcel depends on that order; any
     * change to one side must be mirrored on the other, or every later value is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        id.writeToParcel(out, flags)
        // maxWeight and minWeight go through writeParcelable, which stores a class name or a null
        // marker first. That is why the creator reads them with readParcelable and a class loader
        // rather than a CREATOR.
        out.writeParcelable(maxWeight, flags)
        basePrice.writeToParcel(out, flags)
        out.writeString(name)
        out.writeString(shippingInstructions)
        destinationCountry.writeToParcel(out, flags)
        // Written inline with no class header; the creator rebuilds it with
        // parcelableCreator<Capabilities.Full>(), so what gets parcelled here must match that
        // class's layout.
        capabilities.writeToParcel(out, flags)
        out.writeString(canonicalName)
        out.writeParcelable(minWeight, flags)
        // A null analyticsPrice writes only 0; a set one writes 1 followed by its fields.
        analyticsPrice
            ?.let {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
            ?: out.writeInt(0)
        out.writeString(baseProductName)
        dimensions.writeToParcel(out, flags)
        // The elements are written inline, without class names, after a size prefix. For example,
        // three descriptions write 3 and then three bodies, which the loop reads back with
        // DimensionDescription.CREATOR.
        out.writeInt(dimensionDescriptions.size)
        dimensionDescriptions.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(documentsType)
        // Uses the same size-then-inline-elements layout as dimensionDescriptions and is decoded
        // with DeliveryOption.CREATOR.
        out.writeInt(deliveryOptions.size)
        deliveryOptions.forEach {
            it.writeToParcel(out, flags)
        }
        group
            ?.let {
                // Flag 1 marks a present group followed by its fields; otherwise a lone 0 is
                // written, which the creator maps back to null.
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
            ?: out.writeInt(0)
    }

    /**
     * Compares all sixteen properties, including the private shippingInstructions and group; the
     * list properties are compared element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OstLetter) return false

        if (id != other.id) return false
        if (maxWeight != other.maxWeight) return false
        if (basePrice != other.basePrice) return false
        if (name != other.name) return false
        if (shippingInstructions != other.shippingInstructions) return false
        if (destinationCountry != other.destinationCountry) return false
        if (capabilities != other.capabilities) return false
        if (canonicalName != other.canonicalName) return false
        if (minWeight != other.minWeight) return false
        if (analyticsPrice != other.analyticsPrice) return false
        if (baseProductName != other.baseProductName) return false
        if (dimensions != other.dimensions) return false
        if (dimensionDescriptions != other.dimensionDescriptions) return false
        if (documentsType != other.documentsType) return false
        if (deliveryOptions != other.deliveryOptions) return false
        if (group != other.group) return false

        return true
    }

    /**
     * Built from the same properties as equals, folding each one in with 31 * result + hash and
     * using 0 for null nullable fields, so equal letters hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + maxWeight.hashCode()
        result = 31 * result + basePrice.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + shippingInstructions.hashCode()
        result = 31 * result + destinationCountry.hashCode()
        result = 31 * result + capabilities.hashCode()
        result = 31 * result + canonicalName.hashCode()
        result = 31 * result + (minWeight?.hashCode() ?: 0)
        result = 31 * result + (analyticsPrice?.hashCode() ?: 0)
        result = 31 * result + baseProductName.hashCode()
        result = 31 * result + dimensions.hashCode()
        result = 31 * result + dimensionDescriptions.hashCode()
        result = 31 * result + (documentsType?.hashCode() ?: 0)
        result = 31 * result + deliveryOptions.hashCode()
        result = 31 * result + (group?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "OstLetter(" +
            "id=$id, " +
            "maxWeight=$maxWeight, " +
            "basePrice=$basePrice, " +
            "name=$name, " +
            "shippingInstructions=$shippingInstructions, " +
            "destinationCountry=$destinationCountry, " +
            "capabilities=$capabilities, " +
            "canonicalName=$canonicalName, " +
            "minWeight=$minWeight, " +
            "analyticsPrice=$analyticsPrice, " +
            "baseProductName=$baseProductName, " +
            "dimensions=$dimensions, " +
            "dimensionDescriptions=$dimensionDescriptions, " +
            "documentsType=$documentsType, " +
            "deliveryOptions=$deliveryOptions, " +
            "group=$group" +
            ")"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OstLetter> = LetterCreator()
    }

    class LetterCreator : Parcelable.Creator<OstLetter> {
        override fun createFromParcel(parcel: Parcel): OstLetter {
            // The arguments are evaluated left to right, so this is the read order and must match
            // writeToParcel exactly. Each !! read corresponds to a non-null property.
            return OstLetter(
                OstProduct.Id.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(OstLetter::class.java.classLoader)!!,
                ProductPrice.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                OstCountry.CREATOR.createFromParcel(parcel),
                parcelableCreator<Capabilities.Full>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readParcelable(OstLetter::class.java.classLoader),
                if (parcel.readInt() == 0) null else ProductPrice.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                OstDkDimensions.CREATOR.createFromParcel(parcel),
                ArrayList<DimensionDescription>().apply {
                    // Reads the size prefix and then that many inline elements; a prefix of 0
                    // gives an empty list.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(DimensionDescription.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                ArrayList<DeliveryOption>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(DeliveryOption.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else Group.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<OstLetter?> {
            return arrayOfNulls(size)
        }
    }
}
