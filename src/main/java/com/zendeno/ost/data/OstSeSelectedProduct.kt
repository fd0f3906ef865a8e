/*
 * Models a product chosen for checkout together with its selected add-on services, as a sealed
 * family of five parcelable variants. Changing the selection never mutates an instance:
 * selectAddon builds a new set and passes it to the imported setSelectedAddons alias, while
 * prices, weight and the filtered option list are computed lazily once per instance from product
 * and selectedAddons. Each variant writes its product, then the add-on count and each add-on, and
 * its CREATOR reads them back in exactly that order.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable
import app.checkout.DeliveryPoint
import com.zendeno.ost.data.extensions.withAddon
import com.zendeno.ost.data.extensions.setSelectedAddons as withAddons

/**
 * Subclasses supply product and selectedAddons as constructor properties; the lazy members below
 * read them only on first access, after construction has finished.
 */
sealed class OstSeSelectedProduct : OstSelectedProduct<OstSeProduct> {
    abstract override val product: OstSeProduct
    abstract val selectedAddons: Set<OstSeAdditionalService>

    /**
     * Only Letter overrides this from its constructor; every other variant keeps 1, so its prices
     * are computed for a single item.
     */
    open override val quantity: Int = 1

    private val emptySet: Set<OstSeAdditionalService> = emptySet()
    private val serviceOnlySet = setOf(DeliveryPoint.SERVICEPOINT)
    override val optionalServices: Set<OstSeAdditionalService> get() = selectedAddons
    /**
     * Always the same empty set, whatever is selected.
     */
    val emptyServices: Set<OstSeAdditionalService> get() = emptySet
    /**
     * Always holds only DeliveryPoint.SERVICEPOINT, independent of product or selection.
     */
    val includedServices: Set<DeliveryPoint> get() = serviceOnlySet

    /**
     * Cached on first read and built from base price, quantity and every selected add-on. A
     * changed selection yields a new object through selectAddon, so this cache never has to be
     * refreshed.
     */
    private val totalPriceInfo: FullPrice by lazy { calculateFullPrice(quantity, product.basePrice, optionalServices) }
    override val priceBreakdown: FullPrice get() = totalPriceInfo

    fun selectAddon(additionalServiceId: String, selected: Boolean): OstSeSelectedProduct {
        // first throws NoSuchElementException when none of this product's add-ons has the given
        // id, so callers must pass an id taken from product.additionalServices.
        val addOnService = product.additionalServices.first { it.additionalServiceId == additionalServiceId }
        val newSelection = if (selected) {
            selectedAddons.withAddon(addOnService)
        } else {
            // Removing an add-on that is not selected leaves the set unchanged.
            selectedAddons.minus(addOnService)
        }

        // The receiver is left untouched; callers must keep the returned instance.
        return withAddons(newSelection)
    }

    // Additional services that fit the base product code, don't conflict with the selected
    // services and match the chosen delivery point option.
    private val filteredDeliveryOptions: List<OstSeAdditionalService> by lazy {
        // The first selected add-on with a non-blank productCode overrides the product's own base
        // id; with none such, for example an empty selection, baseProductId is used.
        val baseProductCode = selectedAddons.firstOrNull { !it.productCode.isNullOrBlank() }?.productCode
            ?: product.id.baseProductId
        // Only the first selected DeliveryPointOption counts; null when none is selected, which
        // lets every option pass the third filter.
        val selectedServicePointOptionId = selectedAddons.filterIsInstance<OstSeAdditionalService.DeliveryPointOption>().firstOrNull()?.additionalServiceId
        // A null rule list always keeps the option. The second filter drops an option when any
        // selected add-on id appears in its disabled list; the third keeps an option only if its
        // valid list contains the chosen delivery point option id. Example: with option X
        // selected, an add-on valid only for Y is dropped, while one with no list stays.
        product.additionalServices.asSequence()
            .filter { it.validForBaseProductIds?.contains(baseProductCode) ?: true }
            .filter { option -> option.disabledForAdditionalServiceIds?.let { selectedAddons.none { selected -> it.contains(selected.additionalServiceId) } } ?: true }
            .filter { option -> option.validForAdditionalServiceIds?.let { selectedServicePointOptionId == null || it.contains(selectedServicePointOptionId) } ?: true }
            .toList()
    }
    /**
     * Returns the same cached list on every call for this instance.
     */
    fun getDeliveryOptions(): List<OstSeAdditionalService> = filteredDeliveryOptions

    /**
     * The first selected WeightChoice decides the weight; without one, the product's own weight
     * applies.
     */
    val weight: Weight by lazy { selectedAddons.filterIsInstance<OstSeAdditionalService.WeightChoice>().firstOrNull()?.maxWeight ?: product.weight }
    /**
     * Unlike totalPriceInfo, only WeightChoice add-ons are priced here, so other selected services
     * are left out of this figure.
     */
    private val weightPriceInfo: FullPrice by lazy {
        calculateFullPrice(
            quantity,
            product.basePrice,
            optionalServices.filterIsInstance<OstSeAdditionalService.WeightChoice>().toSet()
        )
    }
    fun getPriceInfo(): FullPrice = weightPriceInfo

    /**
     * The only variant that carries a quantity, which it also parcels after the add-ons.
     */
    data class Letter(
        override val product: OstSeLetter,
        override val selectedAddons: Set<OstSeAdditionalService> = emptySet(),
        override val quantity: Int = 1,
    ) : OstSeSelectedProduct(), Parcelable {

        /**
         * Field order here must match createFromParcel exactly: product, add-on count, each
         * add-on, then quantity.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            product.writeToParcel(out, flags)
            // The count is the set's size, so it always equals the number of add-ons the loop
            // writes.
            out.writeInt(selectedAddons.size)
            for (selectedAddon in selectedAddons) out.writeParcelable(selectedAddon, flags)
            out.writeInt(quantity)
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Letter> {
                override fun createFromParcel(parcel: Parcel): Letter {
                    // Reads the product first because writeToParcel wrote it first.
                    val product = OstSeLetter.CREATOR.createFromParcel(parcel)
                    @Suppress("UNCHECKED_CAST")
                    val selectedAddons = buildSet<OstSeAdditionalService?> {
                        repeat(parcel.readInt()) {
                            // The subclass's class loader is passed so the concrete add-on classes
                            // can be resolved when unparcelling.
                            add(parcel.readParcelable<OstSeAdditionalService>(Letter::class.java.classLoader))
                        }
                    } as Set<OstSeAdditionalService>
                    // quantity is read last, after all add-ons, mirroring the write order.
                    return Letter(product, selectedAddons, parcel.readInt())
                }

                override fun newArray(size: Int) = arrayOfNulls<Letter>(size)
            }
        }
    }

    /**
     * Parcelled without a quantity, so a restored Package keeps the default of 1.
     */
    data class Package(
        override val product: OstSePackage,
        override val selectedAddons: Set<OstSeAdditionalService>
    ) : OstSeSelectedProduct(), Parcelable {

        /**
         * Same layout as Letter minus the trailing quantity; createFromParcel below reads product,
         * count and add-ons in that order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            product.writeToParcel(out, flags)
            out.writeInt(selectedAddons.size)
            for (selectedAddon in selectedAddons) out.writeParcelable(selectedAddon, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Package> {
                override fun createFromParcel(parcel: Parcel): Package {
                    val product = OstSePackage.CREATOR.createFromParcel(parcel)
                    @Suppress("UNCHECKED_CAST")
                    val selectedAddons = buildSet<OstSeAdditionalService?> {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable<OstSeAdditionalService>(Package::class.java.classLoader))
                        }
                    } as Set<OstSeAdditionalService>
                    // A count of 0 produces an empty selection.
                    return Package(product, selectedAddons)
                }

                override fun newArray(size: Int) = arrayOfNulls<Package>(size)
            }
        }
    }

    /**
     * Same parcel layout as Package, with an OstExtraSecureLetter as product.
     */
    data class ExtraSecure(
        override val product: OstExtraSecureLetter,
        override val selectedAddons: Set<OstSeAdditionalService>
    ) : OstSeSelectedProduct(), Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            product.writeToParcel(out, flags)
            out.writeInt(selectedAddons.size)
            for (selectedAddon in selectedAddons) out.writeParcelable(selectedAddon, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<ExtraSecure> {
                override fun createFromParcel(parcel: Parcel): ExtraSecure {
                    val product = OstExtraSecureLetter.CREATOR.createFromParcel(parcel)
                    @Suppress("UNCHECKED_CAST")
                    val selectedAddons = buildSet<OstSeAdditionalService?> {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable<OstSeAdditionalService>(ExtraSecure::class.java.classLoader))
                        }
                    } as Set<OstSeAdditionalService>
                    return ExtraSecure(product, selectedAddons)
                }

                override fun newArray(size: Int) = arrayOfNulls<ExtraSecure>(size)
            }
        }
    }

    /**
     * Same parcel layout as Package, with an OstSeSendHome as product.
     */
    data class SendHomePackage(
        override val product: OstSeSendHome,
        override val selectedAddons: Set<OstSeAdditionalService>
    ) : OstSeSelectedProduct(), Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            product.writeToParcel(out, flags)
            out.writeInt(selectedAddons.size)
            for (selectedAddon in selectedAddons) out.writeParcelable(selectedAddon, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<SendHomePackage> {
                override fun createFromParcel(parcel: Parcel): SendHomePackage {
                    val product = OstSeSendHome.CREATOR.createFromParcel(parcel)
                    @Suppress("UNCHECKED_CAST")
                    val selectedAddons = buildSet<OstSeAdditionalService?> {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable<OstSeAdditionalService>(SendHomePackage::class.java.classLoader))
                        }
                    } as Set<OstSeAdditionalService>
                    return SendHomePackage(product, selectedAddons)
                }

                override fun newArray(size: Int) = arrayOfNulls<SendHomePackage>(size)
            }
        }
    }

    /**
     * Like Letter, selectedAddons defaults to empty, so a PostPaket can be created from a product
     * alone.
     */
    data class PostPaket(
        override val product: OstSePostPaket,
        override val selectedAddons: Set<OstSeAdditionalService> = emptySet()
    ) : OstSeSelectedProduct(), Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            product.writeToParcel(out, flags)
            out.writeInt(selectedAddons.size)
            for (selectedAddon in selectedAddons) out.writeParcelable(selectedAddon, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<PostPaket> {
                override fun createFromParcel(parcel: Parcel): PostPaket {
                    val product = OstSePostPaket.CREATOR.createFromParcel(parcel)
                    @Suppress("UNCHECKED_CAST")
                    val selectedAddons = buildSet<OstSeAdditionalService?> {
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable<OstSeAdditionalService>(PostPaket::class.java.classLoader))
                        }
                    } as Set<OstSeAdditionalService>
                    // Quantity is not parcelled here, so the restored instance has quantity 1.
                    return PostPaket(product, selectedAddons)
                }

                override fun newArray(size: Int) = arrayOfNulls<PostPaket>(size)
            }
        }
    }
}
