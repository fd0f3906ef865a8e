/*
 * Helpers for the Danish product details screen, built on the three kinds of selected product:
 * Letter, LetterInternationalGoods and Package. buildDetailSections turns the current selection
 * into the ordered list of sections to display. The other functions apply a user action and return
 * a new selection through copy, and the receiver is left unchanged. The caller keeps the latest
 * returned value and rebuilds the sections from it. Actions that only apply to one kind call error
 * or throw IllegalStateException when used on another kind.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.titleRes
import com.zendeno.ost.common.data.toIllustrationRes
import com.zendeno.ost.common.extensions.formatTotalExtraCost
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstLetter
import com.zendeno.ost.data.OstLetterInternational
import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.Weight
import com.zendeno.ost.data.extensions.formatDescription
import com.zendeno.ost.data.extensions.formatTitle
import com.zendeno.ost.data.isInternationalReturn
import com.zendeno.ost.data.formatDimensionValue as toFormattedMaxWithUnit
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.totalPrice
import com.zendeno.ost.howtomeasure.HowToMeasureData

/**
 * Carries user-entered state from sourceProduct into the receiver, but only when both are the same
 * family. Either letter kind takes the source's quantity from either letter kind. A Package takes
 * the source Package's pickupInstructions. Mixed families return the receiver untouched. Example:
 * receiver Letter with quantity 1 and source LetterInternationalGoods with quantity 3 gives a
 * Letter with quantity 3.
 */
internal fun OstDkSelectedProduct.mergeSelectedProduct(sourceProduct: OstDkSelectedProduct): OstDkSelectedProduct {
    // The when expressions on this have only three branches, so false here means the source is a
    // Package; the cast in the Package branch relies on that.
    val sourceIsLetterOrGoods = sourceProduct is OstDkSelectedProduct.LetterInternationalGoods || sourceProduct is OstDkSelectedProduct.Letter
    return when (this) {
        is OstDkSelectedProduct.LetterInternationalGoods -> {
            if (sourceIsLetterOrGoods) {
                copy(quantity = sourceProduct.quantity)
            } else {
                this
            }
        }
        is OstDkSelectedProduct.Letter -> {
            if (sourceIsLetterOrGoods) {
                copy(quantity = sourceProduct.quantity)
            } else {
                this
            }
        }
        is OstDkSelectedProduct.Package -> {
            if (sourceIsLetterOrGoods) {
                this
            } else {
                // This bare cast smart-casts sourceProduct so pickupInstructions can be read
                // below. The else branch is reached only when the source is not a letter kind.
                sourceProduct as OstDkSelectedProduct.Package
                this.copy(pickupInstructions = sourceProduct.pickupInstructions)
            }
        }
    }
}

/**
 * Only a domestic Letter goes straight into the cart (isAddToCart true); Package and international
 * goods letters get false. The total always comes from totalPrice of the current selection.
 */
internal fun OstDkSelectedProduct.toContinueButtonDetails(): ContinueButtonDetails {
    val adding = when (this) {
        is OstDkSelectedProduct.Letter -> true
        is OstDkSelectedProduct.Package,
        is OstDkSelectedProduct.LetterInternationalGoods,
        -> false
    }
    return ContinueButtonDetails(isAddToCart = adding, total = totalPrice())
}

/**
 * Builds every candidate section first, then returns them in display order, with null or empty
 * sections dropped. shouldShowSelectLetterProductType only matters for the two letter kinds.
 * Requires product to be an OstDkProduct, because the casts below throw otherwise.
 */
internal fun buildDetailSections(
    selectedProduct: OstDkSelectedProduct,
    context: Context,
    shouldShowSelectLetterProductType: Boolean,
): List<OstDkProductSection> {
    // Letters list delivery times priced with priceDifference, while a Package lists delivery
    // destinations priced with deliveryOptionPriceDifference. An option is marked selected by
    // matching additionalServiceId, so a null deliveryOption leaves none selected.
    val deliveryOptionsSection = when (selectedProduct) {
        is OstDkSelectedProduct.LetterInternationalGoods -> OstDkProductSection.DeliveryOptions(
            sectionType = OstDkProductSection.DeliveryOptionsType.DeliveryTime,
            deliveryOptions = selectedProduct.product.deliveryOptions.map { deliveryOption ->
                OstDkProductSection.DeliveryOptions.Option(
                    id = deliveryOption.additionalServiceId,
                    title = deliveryOption.name,
                    description = deliveryOption.description,
                    extraCost = selectedProduct.priceDifference(deliveryOption).formatTotalExtraCost(),
                    selected = selectedProduct.deliveryOption?.additionalServiceId == deliveryOption.additionalServiceId,
                )
            },
        )
        is OstDkSelectedProduct.Letter -> OstDkProductSection.DeliveryOptions(
            sectionType = OstDkProductSection.DeliveryOptionsType.DeliveryTime,
            deliveryOptions = selectedProduct.product.deliveryOptions.map { deliveryOption ->
                OstDkProductSection.DeliveryOptions.Option(
                    id = deliveryOption.additionalServiceId,
                    title = deliveryOption.name,
                    description = deliveryOption.description,
                    extraCost = selectedProduct.priceDifference(deliveryOption).formatTotalExtraCost(),
                    selected = selectedProduct.deliveryOption?.additionalServiceId == deliveryOption.additionalServiceId,
                )
            },
        )
        is OstDkSelectedProduct.Package -> OstDkProductSection.DeliveryOptions(
            sectionType = OstDkProductSection.DeliveryOptionsType.DeliveryDestination,
            deliveryOptions = selectedProduct.product.deliveryOptions.map { deliveryOption ->
                OstDkProductSection.DeliveryOptions.Option(
                    id = deliveryOption.additionalServiceId,
                    title = deliveryOption.name,
                    description = deliveryOption.description,
                    extraCost = selectedProduct.deliveryOptionPriceDifference(deliveryOption).formatTotalExtraCost(),
                    selected = selectedProduct.deliveryOption?.additionalServiceId == deliveryOption.additionalServiceId,
                )
            },
        )
    }

    // Only a Package gets an additional services section; letters get null, which the null-safe
    // checks in the final list rely on. Each entry is priced with addonPriceDifference and marked
    // selected when an addon with the same id is in selectedAddons.
    val additionalServicesSection = when (selectedProduct) {
        is OstDkSelectedProduct.Letter,
        is OstDkSelectedProduct.LetterInternationalGoods,
        -> null
        is OstDkSelectedProduct.Package -> OstDkProductSection.AdditionalServices(
            additionalServices = selectedProduct.product.addons
                .asSequence()
                // Letter notifications and international returns are not offered as additional services
                .filter { !it.isLetterNotification && !it.isInternationalReturn }
                .map { addon ->
                    OstDkProductSection.AdditionalServices.AdditionalService(
                        id = addon.additionalServiceId,
                        title = addon.formatTitle(context = context),
                        description = addon.formatDescription(context = context, productMaxLength = selectedProduct.product.dimensions?.length?.toFormattedMaxWithUnit()),
                        extraCost = selectedProduct.addonPriceDifference(addon).formatTotalExtraCost(),
                        selected = selectedProduct.selectedAddons.any { it.additionalServiceId == addon.additionalServiceId },
                    )
                }
                .toList(),
        )
    }

    // getOrNull gives null for a description that is missing, so a product with one or no
    // dimension description still builds this section.
    val howToMeasureSection = OstDkProductSection.HowToMeasure(
        productType = when (selectedProduct) {
            is OstDkSelectedProduct.Letter, is OstDkSelectedProduct.LetterInternationalGoods -> HowToMeasureData.MeasureType.Letter
            is OstDkSelectedProduct.Package -> HowToMeasureData.MeasureType.PackageCircumference
        },
        dimensionDescription1 = (selectedProduct.product as OstDkProduct).dimensionDescriptions.getOrNull(index = 0),
        dimensionDescription2 = (selectedProduct.product as OstDkProduct).dimensionDescriptions.getOrNull(index = 1),
    )

    // The text is chosen by the concrete product class. A package is further split by whether its
    // destination country is an EU member state.
    val shippingInstructionsSection = OstDkProductSection.ShippingInstructions(
        instructions = when (val dkProduct = selectedProduct.product as OstDkProduct) {
            is OstLetter -> context.getString(R.string.ost_shippingInstructionsLetterDocuments_text)
            is OstLetterInternational -> context.getString(R.string.ost_shippingInstructionsLetterGoods_text)
            is OstPackage -> when (dkProduct.destinationCountry.euMemberState) {
                true -> context.getString(R.string.ost_shippingInstructionsParcelWithinEu_text)
                false -> context.getString(R.string.ost_shippingInstructionsParcelOutsideEu_text)
            }
        },
    )

    // The Documents/Goods picker only appears for letter kinds and only when the caller asks for
    // it.
    val letterTypeSection = when (selectedProduct) {
        is OstDkSelectedProduct.LetterInternationalGoods,
        is OstDkSelectedProduct.Letter,
        -> if (shouldShowSelectLetterProductType) {
            // Documents is marked as selected for a documents letter, and Goods for an
            // international goods letter.
            OstDkProductSection.LetterType(
                listOf(
                    OstDkProductSection.LetterType.LetterTypeItem(
                        title = context.getString(R.string.ost_documents_title),
                        description = context.getString(R.string.ost_documents_text),
                        selected = selectedProduct is OstDkSelectedProduct.Letter,
                        letterProductType = LetterProductType.Documents,
                    ),
                    OstDkProductSection.LetterType.LetterTypeItem(
                        title = context.getString(R.string.ost_goods_title),
                        description = context.getString(R.string.ost_goods_text),
                        selected = selectedProduct is OstDkSelectedProduct.LetterInternationalGoods,
                        letterProductType = LetterProductType.Goods,
                    ),
                ),
            )
        } else {
            // With the flag off, letters get no picker, just as packages don't.
            null
        }
        is OstDkSelectedProduct.Package -> null
    }

    // The argument order is the on-screen order. listOfNotNull removes every null, so any
    // conditional section can be omitted without leaving a gap.
    return listOfNotNull(
        OstDkProductSection.Illustration(imageRes = selectedProduct.product.productType.toIllustrationRes()),
        OstDkProductSection.Heading(productName = selectedProduct.product.productType.titleRes()?.let(context::getString) ?: (selectedProduct.product as OstDkProduct).name),
        OstDkProductSection.DestinationAndDimensions(
            destination = selectedProduct.product.destinationCountry.name,
            weight = selectedProduct.product.maxWeight.toString(),
            showCustomsInfo = false,
        ),
        when (selectedProduct.product.productType) {
            // An international letter shows a quantity row with an info button and no count.
            ProductType.DK_LETTER_INTERNATIONAL -> OstDkProductSection.QuantityWithInfoButton()
            // A domestic letter shows the current quantity. Every other product type gets no
            // quantity row.
            ProductType.DK_LETTER -> OstDkProductSection.Quantity(quantity = selectedProduct.quantity)
            else -> null
        },
        letterTypeSection,
        if (deliveryOptionsSection.deliveryOptions.isNotEmpty()) {
            // The subheading uses the same emptiness check as the section below it, so a heading
            // never appears without options.
            OstDkProductSection.Subheading(titleRes = R.string.ost_deliveryOptions_label)
        } else {
            null
        },
        if (deliveryOptionsSection.deliveryOptions.isNotEmpty()) {
            deliveryOptionsSection
        } else {
            null
        },
        if (additionalServicesSection?.additionalServices?.isNotEmpty() == true) {
            // For letters additionalServicesSection is null, so the comparison with true yields
            // false and both the heading and the section are skipped.
            OstDkProductSection.Subheading(titleRes = R.string.ost_additionalServices_label)
        } else {
            null
        },
        if (additionalServicesSection?.additionalServices?.isNotEmpty() == true) {
            additionalServicesSection
        } else {
            null
        },
        if ((selectedProduct as? OstDkSelectedProduct.Package)?.selectedAddons.orEmpty().any { it.isPickup }) {
            // orEmpty turns the null from a non-Package cast into an empty list, so letters never
            // show pickup instructions. Packages show them once any selected addon is a pickup
            // addon.
            OstDkProductSection.PickupInstructions
        } else {
            null
        },
        if (selectedProduct is OstDkSelectedProduct.Package && selectedProduct.product.addons.any { it.isInternationalReturn }) {
            // International return addons are filtered out of the additional services list above.
            // This section is where they are offered, priced with the current total, and they are
            // toggled through setReturnToSender.
            OstDkProductSection.IfDeliveryFails(totalPrice = selectedProduct.totalPrice())
        } else {
            null
        },
        OstDkProductSection.Subheading(titleRes = R.string.profile_about_label),
        howToMeasureSection,
        OstDkProductSection.DangerousGoods,
        OstDkProductSection.Subheading(titleRes = R.string.general_shippingInstructions_label),
        shippingInstructionsSection,
    )
}

/**
 * Works only on a Package and returns a Package. Selecting appends the product's addon with the
 * matching id; the !! throws if the product has no addon with that id. Deselecting removes the
 * first selected addon with that id, and returns selectedAddons unchanged when none matches.
 */
internal fun OstDkSelectedProduct.selectAdditionalService(additionalService: OstDkProductSection.AdditionalServices.AdditionalService, selected: Boolean): OstDkSelectedProduct.Package = when (this) {
    is OstDkSelectedProduct.Letter -> error("Can't select additional service for $this")
    is OstDkSelectedProduct.LetterInternationalGoods -> error("Can't select additional service for $this")
    is OstDkSelectedProduct.Package -> {
        copy(
            selectedAddons = if (selected) {
                selectedAddons + product.addons.find { it.additionalServiceId == additionalService.id }!!
            } else {
                selectedAddons.find { it.additionalServiceId == additionalService.id }?.let { selectedAddons - it } ?: selectedAddons
            },
        )
    }
}

/**
 * Unlike selectAdditionalService, this adds or removes the given addon object itself, so removal
 * depends on its equality with an entry in selectedAddons rather than on an id lookup. Letters
 * throw IllegalStateException with no message.
 */
internal fun OstDkSelectedProduct.setReturnToSender(addon: OstPackage.Addon, returnToSender: Boolean): OstDkSelectedProduct = when (this) {
    is OstDkSelectedProduct.Letter -> throw IllegalStateException()
    is OstDkSelectedProduct.LetterInternationalGoods -> throw IllegalStateException()
    is OstDkSelectedProduct.Package -> copy(
        selectedAddons = if (returnToSender) {
            selectedAddons + addon
        } else {
            selectedAddons - addon
        },
    )
}

/**
 * Answers whether the addon behind this screen row is both selected and a pickup addon. An
 * unselected addon gives false. Calling it on a letter kind is an error.
 */
internal fun OstDkSelectedProduct.isPickupAddonSelected(additionalService: OstDkProductSection.AdditionalServices.AdditionalService): Boolean {
    return when (this) {
        is OstDkSelectedProduct.Letter -> error("No additional services for $this")
        is OstDkSelectedProduct.LetterInternationalGoods -> error("No additional services for $this")
        is OstDkSelectedProduct.Package -> {
            val selectedAdditionalService = selectedAddons
                .find { addon ->
                    addon.additionalServiceId == additionalService.id
                }
            selectedAdditionalService?.isPickup ?: false
        }
    }
}

/**
 * Joins the name and the weight's string form with one space. For example, "Parcel" with a weight
 * whose string is "5 kg" gives "Parcel 5 kg".
 */
internal fun formatNameWithWeight(productName: String, weight: Weight): String {
    return "$productName $weight"
}

/**
 * Quantity can only be changed on a domestic Letter. The international goods letter also has a
 * quantity, but this function rejects it, as it does a Package.
 */
internal fun OstDkSelectedProduct.selectQuantity(quantity: Int): OstDkSelectedProduct.Letter = when (this) {
    is OstDkSelectedProduct.Letter -> copy(quantity = quantity)
    is OstDkSelectedProduct.LetterInternationalGoods,
    is OstDkSelectedProduct.Package,
    -> error("Can't select quantity for $this")
}

/**
 * Looks up the product's own delivery option whose additionalServiceId equals the tapped option's
 * id and stores it, replacing any earlier choice. The !! throws if the id is not among the
 * product's delivery options. All three kinds follow the same steps.
 */
internal fun OstDkSelectedProduct.selectDeliveryOption(option: OstDkProductSection.DeliveryOptions.Option): OstDkSelectedProduct {
    return when (this) {
        is OstDkSelectedProduct.Letter -> product.deliveryOptions.find { it.additionalServiceId == option.id }!!.let { deliveryOption ->
            copy(deliveryOption = deliveryOption)
        }
        is OstDkSelectedProduct.Package -> product.deliveryOptions.find { it.additionalServiceId == option.id }!!.let { deliveryOption ->
            copy(deliveryOption = deliveryOption)
        }
        is OstDkSelectedProduct.LetterInternationalGoods -> product.deliveryOptions.find { it.additionalServiceId == option.id }!!.let { deliveryOption ->
            copy(deliveryOption = deliveryOption)
        }
    }
}
