/*
 * Models a shippable package product and its nested add-on type, and writes both into an Android
 * Parcel by hand. Each writeToParcel emits fields in a fixed sequence, and the matching CREATOR
 * reads them back in exactly that sequence, so the two must always be changed together. Nullable
 * nested objects get a leading 1 or 0 presence flag, and lists get a leading element count that
 * tells the reader how much to consume. Add-ons are written inside the package's stream by their
 * own writer and creator.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Every constructor parameter is parcelled, so adding one means adding a write in writeToParcel
 * and a read at the same position in CREATOR.
 */
data class OstPackage(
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

    val customServicePoint: OstDkSelectedProduct.Package.CustomServicePoint?,
    val deliveryOptions: List<DeliveryOption>,
    val addons: List<Addon>,
) : OstDkProduct(), Parcelable {

    /**
     * Several inherited fields are reused under other names by the getters below, so a value
     * parcelled as price comes back as rank and vat as distanceMeters.
     */
    data class Addon(
        override val baseProductId: String?,
        override val baseProductName: String?,
        override val productCode: String?,
        override val price: Int,
        override val vat: Int,
        override val additionalServiceId: String, // used as the city
        val name: String,
        val description: String?,
        val shippingInstructions: String?,
        val capabilities: Capabilities.Partial?,
        val maxLengthWithUnit: String?,
        val analyticsData: AdditionalServiceAnalyticsData,
        val dimensions: OstDkDimensions?,
    ) : OstChargeableAddon, Parcelable {

        /**
         * Computed once at construction from city, that is additionalServiceId: a value of
         * "Pickup" makes isPickup true and the other two flags false, and the comparison is
         * case-sensitive.
         */
        val isLetterNotification: Boolean = city == "LetterNotification"

        val isPickup: Boolean = city == "Pickup"

        val isOversize: Boolean = city == "Oversize"

        /**
         * These getters hold no state of their own; each returns an inherited field, so they
         * always match whatever was parcelled into that field.
         */
        val postalCode: String?
            get() = baseProductId

        val city: String
            get() = additionalServiceId

        val rank: Int
            get() = price

        val distanceMeters: Int
            get() = vat

        val openingHours: String
            get() = analyticsData.additionalServiceName

        override val additionalServiceName: String
            get() = analyticsData.additionalServiceName

        override fun describeContents(): Int = 0

        /**
         * The order of these writes is the format the creator below reads, so moving or inserting
         * one without the matching read shifts every later field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(baseProductId)
            parcel.writeString(baseProductName)
            parcel.writeString(productCode)
            parcel.writeInt(price)
            parcel.writeInt(vat)
            parcel.writeString(additionalServiceId)
            parcel.writeString(name)
            parcel.writeString(description)
            parcel.writeString(shippingInstructions)
            // 1 comes before a present value and 0 stands alone for null, so the reader knows
            // whether a Capabilities.Partial body follows.
            capabilities?.let {
                parcel.writeInt(1)
                capabilities.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
            parcel.writeString(maxLengthWithUnit)
            analyticsData.writeToParcel(parcel, flags)
            dimensions?.let {
                parcel.writeInt(1)
                dimensions.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Addon> = object : Parcelable.Creator<Addon> {

                // readString()!! on additionalServiceId and name throws if the stream held null
                // there, while the other strings may come back null.
                override fun createFromParcel(parcel: Parcel) = Addon(
                    baseProductId = parcel.readString(),
                    baseProductName = parcel.readString(),
                    productCode = parcel.readString(),
                    price = parcel.readInt(),
                    vat = parcel.readInt(),
                    additionalServiceId = parcel.readString()!!,
                    name = parcel.readString()!!,
                    description = parcel.readString(),
                    shippingInstructions = parcel.readString(),
                    capabilities = if (parcel.readInt() == 0) null else parcelableCreator<Capabilities.Partial>().createFromParcel(parcel),
                    maxLengthWithUnit = parcel.readString(),
                    analyticsData = AdditionalServiceAnalyticsData.CREATOR.createFromParcel(parcel),
                    dimensions = if (parcel.readInt() == 0) null else OstDkDimensions.CREATOR.createFromParcel(parcel),
                )

                override fun newArray(size: Int): Array<Addon?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The id, price, country, capabilities and dimensions objects are non-null and written without
     * a flag; only analyticsPrice and customServicePoint use a presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.writeToParcel(parcel, flags)
        // writeParcelable stores the class name with the value, which is why the reader passes a
        // class loader; it also handles a null minWeight without a separate flag.
        parcel.writeParcelable(maxWeight, flags)
        basePrice.writeToParcel(parcel, flags)
        parcel.writeString(name)
        parcel.writeString(shippingInstructions)
        destinationCountry.writeToParcel(parcel, flags)

        capabilities.writeToParcel(parcel, flags)
        parcel.writeString(canonicalName)
        parcel.writeParcelable(minWeight, flags)
        analyticsPrice?.let {
            parcel.writeInt(1)
            analyticsPrice.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(baseProductName)
        dimensions.writeToParcel(parcel, flags)
        // The count goes before the elements: two descriptions give 2 followed by both bodies, and
        // the reader calls createFromParcel twice.
        parcel.writeInt(dimensionDescriptions.size)
        dimensionDescriptions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(documentsType)
        customServicePoint?.let {
            parcel.writeInt(1)
            customServicePoint.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeInt(deliveryOptions.size)
        deliveryOptions.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(addons.size)
        addons.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OstPackage> = object : Parcelable.Creator<OstPackage> {

            // maxWeight and the non-null strings are asserted with !!, so a stream that held null
            // there throws a NullPointerException.
            override fun createFromParcel(parcel: Parcel) = OstPackage(
                id = OstProduct.Id.CREATOR.createFromParcel(parcel),
                maxWeight = parcel.readParcelable(OstPackage::class.java.classLoader)!!,
                basePrice = ProductPrice.CREATOR.createFromParcel(parcel),
                name = parcel.readString()!!,
                shippingInstructions = parcel.readString()!!,
                destinationCountry = OstCountry.CREATOR.createFromParcel(parcel),
                capabilities = parcelableCreator<Capabilities.Full>().createFromParcel(parcel),
                canonicalName = parcel.readString()!!,
                minWeight = parcel.readParcelable(OstPackage::class.java.classLoader),
                analyticsPrice = if (parcel.readInt() == 0) null else ProductPrice.CREATOR.createFromParcel(parcel),
                baseProductName = parcel.readString()!!,
                dimensions = OstDkDimensions.CREATOR.createFromParcel(parcel),
                dimensionDescriptions = buildList {
                    // repeat reads exactly the written count, and a count of 0 gives an empty list
                    // without reading any further bytes.
                    repeat(parcel.readInt()) {
                        add(OstDkProduct.DimensionDescription.CREATOR.createFromParcel(parcel))
                    }
                },
                documentsType = parcel.readString(),
                customServicePoint = if (parcel.readInt() == 0) null else OstDkSelectedProduct.Package.CustomServicePoint.CREATOR.createFromParcel(parcel),
                deliveryOptions = buildList {
                    repeat(parcel.readInt()) {
                        add(DeliveryOption.CREATOR.createFromParcel(parcel))
                    }
                },
                addons = buildList {
                    repeat(parcel.readInt()) {
                        add(Addon.CREATOR.createFromParcel(parcel))
                    }
                },
            )

            override fun newArray(size: Int): Array<OstPackage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
