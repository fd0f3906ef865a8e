/*
 * Turns a selected postage product (a letter, an international goods letter or a package) into the
 * ordered list of sections a delivery-options screen draws, and applies the user's edits by
 * returning changed copies made with copy. buildSections reads the product's offered delivery
 * options, addons and dimension texts, and marks rows active by comparing them with what the
 * selection already holds. The editing helpers (mergeProducts, toggleAddonSelection, selectAddon,
 * copyWithDeliveryOption, copyWithQuantity) each return a new selection, and several throw when
 * called on a variant that cannot take the change. Callers are expected to rebuild the sections
 * from the returned selection so that the active flags follow the edit.
 */
package app.checkout.state

import android.content.Context
import addons.getAddonDescription
import addons.getAddonLabel
import checkout.isInternationalReturn
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstLetter
import com.zendeno.ost.data.OstLetterInternational
import com.zendeno.ost.data.OstPackage
import com.zendeno.ost.data.Weight
import com.zendeno.ost.data.formatDimensionValue
import com.zendeno.ost.howtomeasure.HowToMeasureData.MeasureKind
import app.delivery.types.PostageProductMappings
import app.delivery.types.ProductType
import delivery.productType
import formatting.formatSignedAdjustment
import resources.R
import app.checkout.state.DeliveryOption2.AdditionalServices
import app.checkout.state.DeliveryOption2.AdditionalServices.AdditionalService
import app.checkout.state.DeliveryOption2.DeliveryOptions
import app.checkout.state.DeliveryOption2.DestinationAndDimensions
import app.checkout.state.DeliveryOption2.Empty
import app.checkout.state.DeliveryOption2.Heading
import app.checkout.state.DeliveryOption2.HowToMeasure
import app.checkout.state.DeliveryOption2.IfDeliveryFails
import app.checkout.state.DeliveryOption2.Illustration
import app.checkout.state.DeliveryOption2.LetterType
import app.checkout.state.DeliveryOption2.Loading
import app.checkout.state.DeliveryOption2.Quantity
import app.checkout.state.DeliveryOption2.QuantityWithInfoButton
import app.checkout.state.DeliveryOption2.SectionType
import app.checkout.state.DeliveryOption2.ShippingInstructions
import app.checkout.state.DeliveryOption2.Subheading

/**
 * Joins the text and the weight's string form with one space, so "Letter" and a weight printing as
 * "2 kg" give "Letter 2 kg".
 */
internal fun formatWithWeight(text: String, weight: Weight): String = "$text $weight"

/**
 * Keeps product as the base and copies over only the field the two variants share. Either letter
 * kind takes other's quantity, so a Letter with quantity 1 merged with a goods letter of quantity
 * 3 becomes the same Letter with quantity 3. A package takes other's deliveryDate. Any pairing of
 * a letter with a package returns product unchanged.
 */
internal fun mergeProducts(product: OstDkSelectedProduct, other: OstDkSelectedProduct): OstDkSelectedProduct =
    when (product) {
        is OstDkSelectedProduct.LetterInternationalGoods ->
            when (other) {
                is OstDkSelectedProduct.Package ->
                    // Can't use other since the types of product and other don't match
                    product
                is OstDkSelectedProduct.LetterInternationalGoods,
                is OstDkSelectedProduct.Letter ->
                    product.copy(quantity = other.quantity)
            }

        is OstDkSelectedProduct.Letter ->
            when (other) {
                is OstDkSelectedProduct.Package ->
                    // Can't use other since the types of product and other don't match
                    product
                is OstDkSelectedProduct.LetterInternationalGoods,
                is OstDkSelectedProduct.Letter ->
                    product.copy(quantity = other.quantity)
            }

        is OstDkSelectedProduct.Package ->
            when (other) {
                is OstDkSelectedProduct.Letter,
                is OstDkSelectedProduct.LetterInternationalGoods ->
                    // Can't use other since the types of product and other don't match
                    product
                is OstDkSelectedProduct.Package ->
                    product.copy(deliveryDate = other.deliveryDate)
            }
    }

/**
 * isSelectionValid is true only for the domestic Letter variant, so both other variants always
 * report false here; the price breakdown is passed through as it is.
 */
internal fun OstDkSelectedProduct.toSelectionState(): ContinueButtonDetails {
    return ContinueButtonDetails(
        isSelectionValid = this is OstDkSelectedProduct.Letter,
        priceBreakdown = priceBreakdown
    )
}

/**
 * Builds the sections shown for the selected product; empty sections are left out.
 */
internal fun OstDkSelectedProduct.buildSections(
    context: Context,
    showDocumentsAndGoodsOptions: Boolean
): List<DeliveryOption2> {
    // Every offered delivery option becomes one row. Letters use the DeliveryTime section and
    // priceDifference, while packages use DeliveryDestination and deliveryOptionPriceDifference. A
    // row is active when its id equals the selected option's id, so a null deliveryOption leaves
    // every row inactive.
    val deliveryOptionsList: DeliveryOptions = when (this) {
        is OstDkSelectedProduct.Letter -> DeliveryOptions(
            type = SectionType.DeliveryTime,
            deliveryOptions =
                this.product.deliveryOptions.map { deliveryOption ->
                    DeliveryOptions.Option(
                        optionId = deliveryOption.id,
                        label = deliveryOption.name2,
                        paragraph = deliveryOption.description,
                        additionalCost = formatSignedAdjustment(priceDifference(deliveryOption)),
                        isActive = this.deliveryOption?.id == deliveryOption.id
                    )
                }
        )

        is OstDkSelectedProduct.LetterInternationalGoods -> DeliveryOptions(
            type = SectionType.DeliveryTime,
            deliveryOptions =
                this.product.deliveryOptions.map { deliveryOption ->
                    DeliveryOptions.Option(
                        optionId = deliveryOption.id,
                        label = deliveryOption.name2,
                        paragraph = deliveryOption.description,
                        additionalCost = formatSignedAdjustment(priceDifference(deliveryOption)),
                        isActive = this.deliveryOption?.id == deliveryOption.id
                    )
                }
        )

        is OstDkSelectedProduct.Package -> DeliveryOptions(
            type = SectionType.DeliveryDestination,
            deliveryOptions =
                this.product.deliveryOptions.map { deliveryOption ->
                    DeliveryOptions.Option(
                        optionId = deliveryOption.id,
                        label = deliveryOption.name2,
                        paragraph = deliveryOption.description,
                        additionalCost = formatSignedAdjustment(
                            deliveryOptionPriceDifference(deliveryOption)
                        ),
                        isActive = this.deliveryOption?.id == deliveryOption.id
                    )
                }
        )
    }

    // The heading appears only when there are rows; the same emptiness test drops the list itself
    // further down, so the heading and the list appear or vanish together.
    val deliveryOptionsSectionTitle: Subheading? = if (deliveryOptionsList.deliveryOptions.isNotEmpty()) {
        Subheading(title = R.string.ost_deliveryOptions_label)
    } else {
        null
    }

    // Only packages get this section. Letter-notification addons and international-return addons
    // are filtered out; the latter get their own section below. Rows match selected addons by
    // city, and the description gets the package length as a reference value, which is null when
    // the length is absent.
    val additionalServicesSection: AdditionalServices? = if (this is OstDkSelectedProduct.Package) {
        AdditionalServices(
            additionalServices = this.product.addons
                .asSequence()
                .filter { !it.isLetterNotification && !isInternationalReturn(it) }
                .map { addon ->
                    AdditionalService(
                        id = addon.city,
                        title = addon.getAddonLabel(context),
                        paragraph = addon.getAddonDescription(
                            context = context,
                            referenceValue = this.product.dimensions.length?.formatDimensionValue()
                        ),
                        price = formatSignedAdjustment(addonPriceDifference(addon)),
                        isActive = this.selectedAddons.any { it.city == addon.city }
                    )
                }
                .toList()
        )
    } else {
        null
    }

    // The safe calls make this false both for letters, where the section is null, and for packages
    // whose addons were all filtered out.
    val additionalServicesSectionTitle: Subheading? = if (
        additionalServicesSection?.additionalServices?.isNotEmpty() == true
    ) {
        Subheading(title = R.string.ost_additionalServices_label)
    } else {
        null
    }

    // The Loading section is added when any selected addon is a pickup addon; letters fall back to
    // an empty set, so they never get it.
    val pickupLocation: Loading? = if (
        ((this as? OstDkSelectedProduct.Package)?.selectedAddons ?: emptySet()).any { it.isPickup }
    ) {
        Loading
    } else {
        null
    }

    // This checks the addons the package offers, not the selected ones, so the section shows
    // whenever an international return is available.
    val internationalReturnsServicesSection = if (
        this is OstDkSelectedProduct.Package &&
        product.addons.any { isInternationalReturn(it) }
    ) {
        IfDeliveryFails(priceBreakdown = priceBreakdown)
    } else {
        null
    }

    // getOrNull gives null for missing entries, so a product with fewer than two dimension
    // descriptions still builds this section without throwing.
    val howToMeasure = HowToMeasure(
        measureKind = when (this) {
            is OstDkSelectedProduct.Letter -> MeasureKind.Letter
            is OstDkSelectedProduct.Package -> MeasureKind.PackageCircumference
            is OstDkSelectedProduct.LetterInternationalGoods -> MeasureKind.Letter
        },
        dimensionListOne = this.product.dimensionDescriptions.getOrNull(0),
        dimensionListTwo = this.product.dimensionDescriptions.getOrNull(1)
    )

    // The text is chosen by the product class. For packages the domestic test runs first, so a
    // domestic pair never reaches the EU branch; domestic parcels get a text chosen by maximum
    // weight, and any pair that is neither domestic nor within the EU gets the outside-EU text.
    val shippingInstructionsString = context.getString(
        when (this.product) {
            is OstLetter -> R.string.ost_shippingInstructionsLetterDocuments_text
            is OstPackage ->
                when {
                    this.product.countryPair.isDomestic ->
                        this.product.maxWeight.getShippingInstructionResId()
                    this.product.countryPair.isWithinEu -> R.string.ost_shippingInstructionsParcelWithinEu_text
                    else -> R.string.ost_shippingInstructionsParcelOutsideEu_text
                }
            is OstLetterInternational -> R.string.ost_shippingInstructionsLetterGoods_text
        }
    )

    // Documents is selected for a documents letter and Goods for LetterInternationalGoods; the
    // flag alone decides whether the choice is shown.
    val letterTypeItem: LetterType? = if (
        (this is OstDkSelectedProduct.Letter || this is OstDkSelectedProduct.LetterInternationalGoods) &&
        showDocumentsAndGoodsOptions
    ) {
        LetterType(
            listItems = listOf(
                LetterType.LetterTypeItem(
                    shipmentType = ShipmentContent.Documents,
                    isSelected = this is OstDkSelectedProduct.Letter,
                    title = context.getString(R.string.ost_documents_title),
                    paragraph = context.getString(R.string.ost_documents_text)
                ),
                LetterType.LetterTypeItem(
                    shipmentType = ShipmentContent.Goods,
                    isSelected = this is OstDkSelectedProduct.LetterInternationalGoods,
                    title = context.getString(R.string.ost_goods_title),
                    paragraph = context.getString(R.string.ost_goods_text)
                )
            )
        )
    } else {
        null
    }

    val postageProductType = this.product.productType
    // The graphic and the title resource are both looked up from the product type.
    val graphicsResId = PostageProductMappings.getDetailsGraphicRes(postageProductType)
    val titleResId = PostageProductMappings.getTitleRes(postageProductType)
    // When no title resource is mapped for the type, the product's own name is used as the
    // heading.
    val productTitle = titleResId?.let { context.getString(it) } ?: this.product.name

    // listOfNotNull drops every section left null above, and the order written here is the order
    // on screen.
    return listOfNotNull(
        Illustration(drawableId = graphicsResId),
        Heading(title = productTitle),
        DestinationAndDimensions(
            destinationTitle = this.product.countryPair.name,
            dimensions = this.product.maxWeight.toString(),
            showChange = false
        ),
        when (postageProductType) {
            // Only domestic letters get a quantity stepper, seeded with the current quantity;
            // international letters get the info-button variant, and other types get no quantity
            // row.
            ProductType.DK_LETTER ->
                Quantity(
                    quantity = this.quantity
                )

            ProductType.DK_LETTER_INTERNATIONAL ->
                QuantityWithInfoButton()

            else -> null
        },
        letterTypeItem,
        deliveryOptionsSectionTitle,
        deliveryOptionsList.takeIf { it.deliveryOptions.isNotEmpty() },
        additionalServicesSectionTitle,
        additionalServicesSection?.takeIf { it.additionalServices.isNotEmpty() },
        pickupLocation,
        internationalReturnsServicesSection,
        Subheading(title = R.string.profile_about_label),
        howToMeasure,
        Empty,
        Subheading(title = R.string.general_shippingInstructions_label),
        ShippingInstructions(shippingInstructions = shippingInstructionsString)
    )
}

/**
 * Only a Package may reach this point; both letter variants throw IllegalStateException through
 * error. The result is typed as Package, so callers keep that type.
 */
internal fun OstDkSelectedProduct.toggleAddonSelection(
    additionalService: AdditionalService,
    isSelected: Boolean
): OstDkSelectedProduct.Package {
    val product = when (this) {
        is OstDkSelectedProduct.Letter -> error("Can't select additional service for $this")
        is OstDkSelectedProduct.Package -> this
        is OstDkSelectedProduct.LetterInternationalGoods -> error("Can't select additional service for $this")
    }
    val newSelectedAddons = if (isSelected) {
        // The service id must match the city of an addon the package offers; otherwise the
        // non-null assertion throws a NullPointerException.
        product.selectedAddons + product.product.addons.firstOrNull { it.city == additionalService.id }!!
    } else {
        // Deselecting removes the selected addon with a matching city, and leaves the selection as
        // it is when none matches.
        product.selectedAddons.firstOrNull { it.city == additionalService.id }
            ?.let { product.selectedAddons - it }
            ?: product.selectedAddons
    }

    return product.copy(selectedAddons = newSelectedAddons)
}

/**
 * Throws for both letter variants. For a package it returns the pickup flag of the selected addon
 * whose city equals the service id, and false when no such addon is selected.
 */
internal fun isActive(
    product: OstDkSelectedProduct,
    additionalService: AdditionalService
): Boolean {
    return when (product) {
        is OstDkSelectedProduct.Letter -> error("No additional services for $product")
        is OstDkSelectedProduct.Package -> product.selectedAddons
            .firstOrNull { it.city == additionalService.id }
            ?.isPickup
        is OstDkSelectedProduct.LetterInternationalGoods -> error("No additional services for $product")
    } ?: false
}

/**
 * Unlike toggleAddonSelection, this takes the addon object itself and returns the wider sealed
 * type. Both letter variants throw a bare IllegalStateException.
 */
internal fun OstDkSelectedProduct.selectAddon(addon: OstPackage.Addon, isSelected: Boolean): OstDkSelectedProduct {
    val product = when (this) {
        is OstDkSelectedProduct.Letter -> throw IllegalStateException()
        is OstDkSelectedProduct.Package -> this
        is OstDkSelectedProduct.LetterInternationalGoods -> throw IllegalStateException()
    }
    val newSelectedAddons = if (isSelected) {
        product.selectedAddons + addon
    } else {
        // Removing an addon that is not selected leaves the selection as it is.
        product.selectedAddons - addon
    }

    return product.copy(selectedAddons = newSelectedAddons)
}

/**
 * In every variant the option is looked up by id among the product's own offered options, so the
 * stored value is the product's instance and not the row. An id that is not offered makes the
 * non-null assertion throw a NullPointerException.
 */
internal fun OstDkSelectedProduct.copyWithDeliveryOption(option: DeliveryOptions.Option): OstDkSelectedProduct {
    return when (this) {
        is OstDkSelectedProduct.Letter ->
            copy(deliveryOption = this.product.deliveryOptions.firstOrNull { it.id == option.optionId }!!)

        is OstDkSelectedProduct.Package ->
            copy(deliveryOption = this.product.deliveryOptions.firstOrNull { it.id == option.optionId }!!)

        is OstDkSelectedProduct.LetterInternationalGoods ->
            copy(deliveryOption = this.product.deliveryOptions.firstOrNull { it.id == option.optionId }!!)
    }
}

/**
 * Only the domestic Letter accepts a quantity, and the value is stored as given; both other
 * variants throw through error.
 */
internal fun OstDkSelectedProduct.copyWithQuantity(quantity: Int): OstDkSelectedProduct.Letter {
    val product = when (this) {
        is OstDkSelectedProduct.Letter -> this
        is OstDkSelectedProduct.Package -> error("Can't select quantity for $this")
        is OstDkSelectedProduct.LetterInternationalGoods -> error("Can't select quantity for $this")
    }

    return product.copy(quantity = quantity)
}
