/*
 * Turns a selected product into what the product-detail screen shows: an ordered list of
 * ProductSection entries, the continue-button details, and updated copies when the product or the
 * letter quantity changes. toProductSections works out each optional section on its own, with null
 * meaning the section is left out. A final listOfNotNull then drops the nulls and keeps a fixed
 * display order. keepStateFrom and selectQuantity return a new product value, so callers must use
 * the result.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import android.content.Context
import android.net.Uri

import com.zendeno.common.translations.R
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.common.data.toIllustrationRes
import com.zendeno.ost.common.extensions.formatTotalExtraCost
import com.zendeno.ost.data.LetterDimensions
import com.zendeno.ost.data.MoreInformationPopup
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeLetter
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.ParcelDimensions
import com.zendeno.ost.data.ShipmentType
import com.zendeno.ost.data.Weight
import com.zendeno.ost.data.extensions.destinationType
import com.zendeno.ost.data.extensions.dimensions
import com.zendeno.ost.data.extensions.extraCostForAddon
import com.zendeno.ost.data.extensions.formatDescription
import com.zendeno.ost.data.extensions.formatTitle
import com.zendeno.ost.data.extensions.minWeight
import com.zendeno.ost.data.extensions.productTerms
import com.zendeno.ost.data.extensions.selectableExtraSizeAddon
import com.zendeno.ost.data.extensions.selectedDimensions
import com.zendeno.ost.data.extensions.selectedShipmentDays
import com.zendeno.ost.data.destinationTypeLabel
import com.zendeno.ost.data.isInternationalReturn
import com.zendeno.ost.data.totalPrice

/**
 * Joins the name and the weight's toString output with one space, so a name "Parcel" comes out as
 * "Parcel " followed by that weight text.
 */
internal fun productNameWithWeight(name: String, weight: Weight): String = "$name $weight"

private fun MoreInformationPopup.asMoreInformation(): MoreInformation =
    MoreInformation(infoTitle, infoText, buttonLabel, Uri.parse(buttonLink))

/**
 * Carries the chosen quantity over from the previously selected product when both are letters.
 */
internal fun OstSeSelectedProduct.keepStateFrom(oldProduct: OstSeSelectedProduct): OstSeSelectedProduct =
    when {
        this is OstSeSelectedProduct.ExtraSecure && oldProduct is OstSeSelectedProduct.ExtraSecure -> this
        // Only a letter-to-letter switch keeps the old quantity; a mixed pair such as letter then
        // parcel falls to the else branch and returns the new product unchanged.
        this is OstSeSelectedProduct.Letter && oldProduct is OstSeSelectedProduct.Letter ->
            copy(quantity = oldProduct.quantity)
        else -> this
    }

/**
 * The first flag is true only when the underlying product is an OstSeLetter; the price comes from
 * totalPrice() on the whole selection.
 */
internal fun OstSeSelectedProduct.toContinueButtonDetails(): ContinueButtonDetails {
    val totalPrice = totalPrice()
    return ContinueButtonDetails(product is OstSeLetter, totalPrice)
}

/**
 * Returns null when selectedShipmentDays gives null, which removes the section from the list;
 * toProductSections passes the destination label as pickup.
 */
private fun OstSeSelectedProduct.deliveryInformation(
    context: Context,
    pickup: String,
): ProductSection.DeliveryInformation? =
    selectedShipmentDays(context)?.let { days ->
        val shipmentDays = days.shipmentDays
        // Only SE_HOME products get the extra home-delivery explanation; all others get null
        // information.
        val information = if (product.productType == ProductType.SE_HOME) {
            MoreInformation(
                product.productName(context),
                context.getString(R.string.ost_homeDeliveryLargeParcel_text),
            )
        } else {
            null
        }
        ProductSection.DeliveryInformation(shipmentDays, pickup, information)
    }

internal fun OstSeSelectedProduct.toProductSections(
    context: Context,
    productName: String,
    shouldShowMinWeightDescription: Boolean,
    returnToSenderSelected: Boolean,
    showReturnToSenderError: Boolean,
): List<ProductSection> {
    val destinationText = destinationType().destinationTypeLabel(context)
    val isLetter = product is OstSeLetter
    val isLetterOutsideEu = product is OstSeLetter && !product.destinationCountry.euMemberState
    val terms = productTerms()
    // The cast to ParcelDimensions has no check, so describing the extra-size addon needs
    // dimensions() to be parcel dimensions or it throws ClassCastException; the last argument
    // marks the service chosen if any selected addon is ExtraSize.
    val extraSizeService = selectableExtraSizeAddon()?.let { extraSize ->
        ProductSection.AdditionalServices.AdditionalService(
            extraSize.additionalServiceId,
            extraSize.formatTitle(context),
            extraSize.formatDescription(context, (dimensions() as ParcelDimensions).packageMaxLength),
            extraCostForAddon(extraSize).formatTotalExtraCost(),
            selectedAddons.any { it is OstSeAdditionalService.ExtraSize },
        )
    }

    val illustration = ProductSection.Illustration(product.productType.toIllustrationRes())
    val heading = ProductSection.Heading(productName)
    val destination = ProductSection.ProductDestination(
        product.destinationCountry.name,
        product.scope.name == ShipmentType.International.name,
    )
    val selectedWeightText = weight.toString()
    // Text appears only when the caller asks for it and minWeight() is non-null; either false flag
    // or null minimum leaves the weight section without a description.
    val minWeightText = if (shouldShowMinWeightDescription) {
        minWeight()?.let { context.getString(R.string.ost_minimumWeight_text, it.toString()) }
    } else {
        null
    }
    val weightSection = ProductSection.ProductWeight(selectedWeightText, minWeightText)
    // Quantity is shown only for Letter selections; other products get no quantity section.
    val quantitySection = if (this is OstSeSelectedProduct.Letter) ProductSection.Quantity(this.quantity) else null
    val deliveryInformation = deliveryInformation(context, destinationText)
    // The section exists exactly when an extra-size addon is selectable, and then holds that
    // single service.
    val additionalServices = if (selectableExtraSizeAddon() != null) {
        ProductSection.AdditionalServices(listOfNotNull(extraSizeService))
    } else {
        null
    }
    // Shown when any delivery option is an international return; the selection state is null
    // unless returnToSenderSelected is true, then true only if a selected addon is an
    // international return.
    val ifDeliveryFails = if (getDeliveryOptions().any { it.isInternationalReturn }) {
        ProductSection.IfDeliveryFails(
            totalPrice(),
            if (returnToSenderSelected) selectedAddons.any { it.isInternationalReturn } else null,
            showReturnToSenderError,
        )
    } else {
        null
    }
    val responsibilityInformation = if (getDeliveryOptions().any { it is OstSeAdditionalService.Responsibility }) {
        // The any() check just above guarantees first() finds a match, and the predicate
        // guarantees the cast.
        val responsibility = getDeliveryOptions().first { it is OstSeAdditionalService.Responsibility }
            as OstSeAdditionalService.Responsibility
        // Prefer the popup from the backend, otherwise fall back to the plain description
        val moreInformation = responsibility.moreInformationPopup?.asMoreInformation()
            ?: responsibility.description?.let { description ->
                MoreInformation(context.getString(R.string.ost_se_product_detail_responsibility), description)
            }
        ProductSection.ResponsibilityInformation(
            responsibility.responsibilityMaxValue,
            responsibility.priceUnit,
            moreInformation,
        )
    } else {
        null
    }
    // Left out only for non-letter products whose product has no terms; letters always get it.
    val subheading = if (product.productTerms == null && !isLetter) {
        null
    } else {
        ProductSection.Subheading(R.string.profile_about_label)
    }
    // At most one of the two size sections appears, chosen by the runtime type of the selected
    // dimensions.
    val moreSizeInfo = (selectedDimensions() as? ParcelDimensions)?.let { ProductSection.MoreSizeInfo(it) }
    val moreLetterSizeInfo = (selectedDimensions() as? LetterDimensions)?.let { ProductSection.MoreLetterSizeInfo(it) }
    val openTerms = terms?.let { ProductSection.OpenTerms(it) }
    val letterCodeOutsideEuText = if (isLetterOutsideEu) ProductSection.LetterCodeOutsideEuText else null

    // The argument order is the display order; DangerousGoods is the only section that is always
    // present.
    return listOfNotNull(
        illustration,
        heading,
        destination,
        weightSection,
        quantitySection,
        deliveryInformation,
        additionalServices,
        ifDeliveryFails,
        responsibilityInformation,
        subheading,
        moreSizeInfo,
        moreLetterSizeInfo,
        ProductSection.DangerousGoods,
        openTerms,
        letterCodeOutsideEuText,
    )
}

/**
 * Throws IllegalStateException for any non-letter selection; after check the smart cast lets copy
 * return a Letter, and the quantity value is not range-checked.
 */
internal fun OstSeSelectedProduct.selectQuantity(quantity: Int): OstSeSelectedProduct.Letter {
    check(this is OstSeSelectedProduct.Letter) { "Can't select quantity for $this" }
    return copy(quantity = quantity)
}
