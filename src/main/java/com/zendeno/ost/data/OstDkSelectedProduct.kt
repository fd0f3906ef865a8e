/*
 * Models a product chosen for shipping in one of three forms: a letter, an international goods
 * letter or a package. Each form holds its product, a quantity and an optional delivery option,
 * and derives a price and a set of capabilities from them. The price is computed once, when an
 * instance is built, so changing a selection means making a new instance with copy; the
 * price-difference methods compare two such copies. Each form writes its fields to a Parcel in a
 * fixed order and its CREATOR reads them back in the same order, with a 0 or 1 int before each
 * nullable object.
 */
package com.zendeno.ost.data

import android.os.Parcel
import android.os.Parcelable

sealed class OstDkSelectedProduct : OstSelectedProduct<OstDkProduct> {
    /**
     * Null means no delivery option. Each form defaults it to the first of the product's delivery
     * options, which is also null when the product lists none.
     */
    abstract val deliveryOption: DeliveryOption?

    abstract val capabilities: Capabilities.Full

    data class Letter(
        override val product: OstLetter,
        override val quantity: Int = 1,
        override val deliveryOption: DeliveryOption? = product.deliveryOptions.firstOrNull(),
    ) : OstDkSelectedProduct() {
        override val optionalServices: Set<OstChargeableAddon> get() =
            setOfNotNull(deliveryOption)

        /**
         * Computed from the other fields while the object is being built. It lives in the class
         * body, not the constructor, so it takes no part in equals, hashCode or copy, and every
         * copy computes its own price.
         */
        private val price = totalPrice()
        /**
         * Built on first access and then cached. When there is no delivery option, null is passed
         * to plus.
         */
        private val fullCapabilities by lazy { product.capabilities.plus(deliveryOption?.capabilities) }
        override val priceBreakdown: FullPrice get() = price
        override val capabilities get() = fullCapabilities

        init {
            // A quantity of zero or less makes construction throw IllegalArgumentException.
            require(quantity > 0)
        }

        /**
         * Prices a single item with and without the given option, ignoring this instance's
         * quantity and current option, and returns the gap in the with-option currency. For
         * example, totals with VAT of 4200 without and 5000 with give ExtraCost(800, currency).
         */
        fun priceDifference(deliveryOption: DeliveryOption): ExtraCost {
            val without = copy(deliveryOption = null, quantity = 1).priceBreakdown
            val with = copy(deliveryOption = deliveryOption, quantity = 1).priceBreakdown
            val extraCost = with.totalPriceWithVat - without.totalPriceWithVat
            // If the option would lower the total, this throws IllegalArgumentException instead of
            // reporting a negative cost.
            require(extraCost >= 0)
            return ExtraCost(
                extraCost,
                with.currency
            )
        }

        companion object CREATOR : Parcelable.Creator<Letter> {
            /**
             * Reads in writeToParcel's order: product, quantity, then a flag that is 0 when there
             * is no delivery option and 1 when one follows.
             */
            override fun createFromParcel(parcel: Parcel) = Letter(
                OstLetter.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else DeliveryOption.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<Letter>(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            product.writeToParcel(parcel, flags)
            parcel.writeInt(quantity)
            // The flag tells the reader whether an option follows. Reader and writer must change
            // together or every later field is misread.
            deliveryOption.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents() = 0
    }

    /**
     * Same fields, pricing and parcel layout as Letter, but wrapping an international letter
     * product.
     */
    data class LetterInternationalGoods(
        override val product: OstLetterInternational,
        override val quantity: Int = 1,
        override val deliveryOption: DeliveryOption? = product.deliveryOptions.firstOrNull(),
    ) : OstDkSelectedProduct() {
        override val optionalServices: Set<OstChargeableAddon> get() =
            setOfNotNull(deliveryOption)

        private val price = totalPrice()
        private val fullCapabilities by lazy { product.capabilities.plus(deliveryOption?.capabilities) }
        override val priceBreakdown: FullPrice get() = price
        override val capabilities get() = fullCapabilities

        init {
            require(quantity > 0)
        }

        /**
         * Same calculation as Letter's: single-item totals with and without the option, and the
         * result must not be negative.
         */
        fun priceDifference(deliveryOption: DeliveryOption): ExtraCost {
            val without = copy(deliveryOption = null, quantity = 1).priceBreakdown
            val with = copy(deliveryOption = deliveryOption, quantity = 1).priceBreakdown
            val extraCost = with.totalPriceWithVat - without.totalPriceWithVat
            require(extraCost >= 0)
            return ExtraCost(
                extraCost,
                with.currency
            )
        }

        companion object CREATOR : Parcelable.Creator<LetterInternationalGoods> {
            /**
             * Mirrors this class's writeToParcel: product, quantity, then the option's presence
             * flag and the option itself.
             */
            override fun createFromParcel(parcel: Parcel) = LetterInternationalGoods(
                OstLetterInternational.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else DeliveryOption.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<LetterInternationalGoods>(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            product.writeToParcel(parcel, flags)
            parcel.writeInt(quantity)
            deliveryOption.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents() = 0
    }

    /**
     * Unlike the letters, a package carries a set of addons, an optional custom service point and
     * optional pickup instructions, and its quantity is fixed.
     */
    data class Package(
        override val product: OstPackage,
        override val deliveryOption: DeliveryOption? = product.deliveryOptions.firstOrNull(),
        val selectedAddons: Set<OstPackage.Addon> = setOf(),
        val customServicePoint: CustomServicePoint? = null,
        val pickupInstructions: String? = null
    ) : OstDkSelectedProduct() {
        override val quantity = 1

        /**
         * A delivery option marked included is left out, so the set holds only a paid delivery
         * option plus every selected addon.
         */
        override val optionalServices: Set<OstChargeableAddon> get() =
            setOfNotNull<OstChargeableAddon>(deliveryOption?.takeIf { !it.included }) + selectedAddons

        /**
         * Computed once, like the letters' price, so a new addon or service point needs a copy.
         */
        private val price = totalPrice()

        // Product capabilities merged with the delivery option's, then with each selected addon's
        private val fullCapabilities by lazy {
            selectedAddons.asSequence().map { it.capabilities }
                .fold(product.capabilities.plus(deliveryOption?.capabilities)) { merged, addonCapabilities ->
                    merged.plus(addonCapabilities)
                }
        }
        override val priceBreakdown: FullPrice get() = price
        override val capabilities get() = fullCapabilities

        /**
         * Removing the addon for one copy and adding it for the other gives the same result
         * whether or not it is already selected. The delivery option and the other addons stay as
         * they are. For example, totals of 6000 without and 6500 with give ExtraCost(500,
         * currency).
         */
        fun addonPriceDifference(addon: OstPackage.Addon): ExtraCost {
            val withoutPrice = copy(selectedAddons = this.selectedAddons - addon).priceBreakdown
            val withPrice = copy(selectedAddons = this.selectedAddons + addon).priceBreakdown
            val extraCost = withPrice.totalPriceWithVat - withoutPrice.totalPriceWithVat
            require(extraCost >= 0)
            return ExtraCost(
                extraCost,
                withPrice.currency
            )
        }

        /**
         * Unlike the letters' version, this keeps the current addons, so the gap is measured on
         * top of the package's other extras.
         */
        fun deliveryOptionPriceDifference(deliveryOption: DeliveryOption): ExtraCost {
            val withoutPrice = copy(deliveryOption = null).priceBreakdown
            val withPrice = copy(deliveryOption = deliveryOption).priceBreakdown
            val extraCost = withPrice.totalPriceWithVat - withoutPrice.totalPriceWithVat
            require(extraCost >= 0)
            return ExtraCost(
                extraCost,
                withPrice.currency
            )
        }

        /**
         * Total with VAT that keeps the delivery option but drops every addon.
         */
        fun getBasePrice(): Int {
            return copy(selectedAddons = emptySet()).priceBreakdown.totalPriceWithVat
        }

        /**
         * Pickup point chosen for the package. The id and country code are required; every address
         * part may be null.
         */
        data class CustomServicePoint(
            val servicePointId: String,
            val servicePointName: String?,
            val streetName: String?,
            val streetNumber: String?,
            val postalCode: String?,
            val city: String?,
            val countryCode: String
        ) : Parcelable {
            companion object CREATOR : Parcelable.Creator<CustomServicePoint> {
                /**
                 * Reads seven strings in writeToParcel's order. A null in the first or last
                 * position throws NullPointerException from the !!, which the non-null properties
                 * on the write side prevent.
                 */
                override fun createFromParcel(parcel: Parcel) = CustomServicePoint(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<CustomServicePoint>(size)
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(servicePointId)
                parcel.writeString(servicePointName)
                parcel.writeString(streetName)
                parcel.writeString(streetNumber)
                parcel.writeString(postalCode)
                parcel.writeString(city)
                parcel.writeString(countryCode)
            }

            override fun describeContents() = 0
        }

        companion object CREATOR : Parcelable.Creator<Package> {
            /**
             * The layout is the product, the option flag and option, the addon count followed by
             * that many addons, the service point flag and point, and finally the pickup
             * instructions string.
             */
            override fun createFromParcel(parcel: Parcel) = Package(
                OstPackage.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DeliveryOption.CREATOR.createFromParcel(parcel),
                mutableSetOf<OstPackage.Addon>().apply {
                    repeat(parcel.readInt()) {
                        add(OstPackage.Addon.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else CustomServicePoint.createFromParcel(parcel),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Package>(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            product.writeToParcel(parcel, flags)
            deliveryOption.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            // The size is written before the addons so the reader's repeat knows how many to read.
            parcel.writeInt(selectedAddons.size)
            selectedAddons.forEach {
                it.writeToParcel(parcel, flags)
            }
            // Uses the same 0 or 1 presence flag as the delivery option, read by the matching
            // check in createFromParcel.
            customServicePoint.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            // Written last as a nullable string, matching the final readString in
            // createFromParcel.
            parcel.writeString(pickupInstructions)
        }

        override fun describeContents() = 0
    }
}
