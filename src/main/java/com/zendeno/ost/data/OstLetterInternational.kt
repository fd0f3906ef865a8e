/*
 * Defines an international letter product that can travel through an Android Parcel, with a
 * hand-written creator that rebuilds it field by field. Parcel data carries no field names, so
 * writeToParcel and createFromParcel must handle the same fields in the same order. Nullable
 * objects are written as a 1/0 presence flag followed by the value, lists as a size followed by
 * their items, and nullable strings use Parcel's own null encoding. Adding or reordering a
 * constructor field means changing both methods together.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class OstLetterInternational(
    override val id: OstProduct.Id,
    override val maxWeight: Weight,
    override val basePrice: ProductPrice,
    override val name: String,
    val shippingInstructions: String,
    override val destinationCountry: OstCountry,
    override val capabilities: Capabilities.Full,
    override val canonicalName: String,
    override val minWeight: Weight?,
    override val analyticsPrice: ProductPrice?,
    override val baseProductName: String,
    override val dimensions: OstDkDimensions,
    override val dimensionDescriptions: List<OstDkProduct.DimensionDescription>,
    override val documentsType: String?,
    val deliveryOptions: List<DeliveryOption>,
    val group: Group?,
): OstDkProduct() {

    /**
     * Returns 0 because no field is flagged as holding a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OstLetterInternational> = ParcelCreator()

        class ParcelCreator: Parcelable.Creator<OstLetterInternational> {
            override fun createFromParcel(parcel: Parcel): OstLetterInternational {
                // Reads fields in exactly the order writeToParcel writes them. Each `!!` throws a
                // NullPointerException if a required string or parcelable comes back null.
                return OstLetterInternational(
                    id = OstProduct.Id.CREATOR.createFromParcel(parcel),
                    maxWeight = parcel.readParcelable(OstLetterInternational::class.java.classLoader)!!,
                    basePrice = ProductPrice.CREATOR.createFromParcel(parcel),
                    name = parcel.readString()!!,
                    shippingInstructions = parcel.readString()!!,
                    destinationCountry = OstCountry.CREATOR.createFromParcel(parcel),
                    capabilities = parcelableCreator<Capabilities.Full>().createFromParcel(parcel),
                    canonicalName = parcel.readString()!!,
                    minWeight = parcel.readParcelable(OstLetterInternational::class.java.classLoader),
                    analyticsPrice = if (parcel.readInt() != 0) {
                        // Reached only when the preceding flag is non-zero. A flag of 0 means no
                        // price bytes follow.
                        ProductPrice.CREATOR.createFromParcel(parcel)
                    } else null,
                    baseProductName = parcel.readString()!!,
                    dimensions = OstDkDimensions.CREATOR.createFromParcel(parcel),
                    dimensionDescriptions = parcel.readInt().let { count ->
                        ArrayList<OstDkProduct.DimensionDescription>(count).apply {
                            // The count was written just before the items. A count of 2 means two
                            // DimensionDescription records follow back to back, and a negative
                            // count makes the ArrayList constructor throw.
                            repeat (count) {
                                add(OstDkProduct.DimensionDescription.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    documentsType = parcel.readString(),
                    deliveryOptions = parcel.readInt().let { count ->
                        ArrayList<DeliveryOption>(count).apply {
                            repeat (count) {
                                add(DeliveryOption.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    group = if (parcel.readInt() != 0) Group.CREATOR.createFromParcel(parcel) else null,
                )
            }

            override fun newArray(size: Int): Array<OstLetterInternational?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        // writeParcelable stores the class name with the value, which is why readParcelable needs
        // a class loader. Fields written through their own writeToParcel, like id, carry no type
        // tag.
        dest.writeParcelable(maxWeight, flags)
        basePrice.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeString(shippingInstructions)
        destinationCountry.writeToParcel(dest, flags)
        capabilities.writeToParcel(dest, flags)
        dest.writeString(canonicalName)
        // minWeight may be null, and writeParcelable records that itself, so no separate flag is
        // needed.
        dest.writeParcelable(minWeight, flags)
        // The 1/0 flag lets the reader tell whether analyticsPrice bytes follow.
        if (analyticsPrice != null) {
            dest.writeInt(1)
            analyticsPrice.writeToParcel(dest, flags)
        } else dest.writeInt(0)
        dest.writeString(baseProductName)
        dimensions.writeToParcel(dest, flags)
        // The size goes first so the reader knows how many items to read.
        dest.writeInt(dimensionDescriptions.size)
        dimensionDescriptions.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(documentsType)
        dest.writeInt(deliveryOptions.size)
        deliveryOptions.forEach { it.writeToParcel(dest, flags) }
        // Uses the same presence-flag scheme as analyticsPrice.
        if (group != null) {
            dest.writeInt(1)
            group.writeToParcel(dest, flags)
        } else dest.writeInt(0)
    }
}
