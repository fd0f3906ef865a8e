/*
 * Works out the effective properties of a selected product from its addons. A delivery-point
 * option or a dimensioned addon can override the base product's destination type, dimensions,
 * weight or terms, and the product's value is the fallback. Addon prices are found by building
 * copies of the product with different addon sets through withAddons and comparing their price
 * breakdowns.
 */
package ost.product

import app.checkout.ExtraCost

import com.zendeno.ost.data.Dimensions
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeDestinationType
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.Weight

internal fun OstSeSelectedProduct.getDestinationType(): OstSeDestinationType =
    this.selectedAddons.filterIsInstance<OstSeAdditionalService.DeliveryPointOption>()
        .firstOrNull { it.destinationType != null }
        ?.destinationType
        ?: this.product.destinationType

/**
 * Reads additionalServices rather than selectedAddons. It takes the first service that is included
 * and has dimensions, otherwise the product's.
 */
internal fun OstSeSelectedProduct.getParcelDimensions(): Dimensions =
    this.additionalServices.firstOrNull { it.dimensions != null && it.isIncluded }?.dimensions
        ?: this.product.dimensions

/**
 * Prices one copy without this exact addon and one where the addon replaces any selected addon of
 * its class. For example, totals of 5000 and 6500 cents give 1500. A replacement that makes the
 * total cheaper is clamped to 0. The currency comes from the with-addon breakdown.
 */
internal fun OstSeSelectedProduct.getAddonDifference(addon: OstSeAdditionalService): ExtraCost {
    val withoutAddon = this.withAddons(selectedAddons - addon).priceBreakdown
    val withoutSameType = this.withAddons(this.selectedAddons.withAddon(addon)).priceBreakdown
    return ExtraCost(
        amountCents = (withoutSameType.totalPriceWithVat - withoutAddon.totalPriceWithVat).coerceAtLeast(0),
        currency = withoutSameType.currency,
    )
}

// Selected addons followed by every active service whose type is not selected yet.
internal fun OstSeSelectedProduct.getUnselectedAddons(): Set<OstSeAdditionalService> {
    return this.selectedAddons + this.product.activeServices
        .filterNot {
            // Matching is by runtime class, so one selected addon of a class hides every active
            // service of that class, even one with different values.
            this.selectedAddons.any { selected ->
                selected::class == it::class
            }
        }
}

/**
 * The first delivery-point option with a minWeight decides the weight; otherwise the product's
 * weight is used.
 */
internal fun OstSeSelectedProduct.getWeight(): Weight = this.selectedAddons
    .filterIsInstance<OstSeAdditionalService.DeliveryPointOption>()
    .firstOrNull { it.minWeight != null }
    ?.minWeight
    ?: this.product.weight

/**
 * The name is taken from productTerms, first from a delivery-point option, then from the product.
 */
internal fun OstSeSelectedProduct.getDeliveryPointName(): String = this.selectedAddons
    .filterIsInstance<OstSeAdditionalService.DeliveryPointOption>()
    .firstOrNull { it.productTerms != null }
    ?.productTerms
    ?: this.product.productTerms

internal fun OstSeSelectedProduct.getExtraSizeOption(): OstSeAdditionalService.ExtraSize? =
    this.additionalServices.filterIsInstance<OstSeAdditionalService.ExtraSize>().firstOrNull()

internal fun OstSeSelectedProduct.getManualHandlingOption(): OstSeAdditionalService.ManualHandling? =
    this.additionalServices.filterIsInstance<OstSeAdditionalService.ManualHandling>().firstOrNull()

/**
 * Prefers a selected addon with dimensions that is not included, then any selected addon with
 * dimensions, then the product.
 */
internal fun OstSeSelectedProduct.getFallbackDimensions(): Dimensions =
    this.selectedAddons.firstOrNull { it.dimensions != null && !it.isIncluded }?.dimensions
        ?: this.selectedAddons.firstOrNull { it.dimensions != null }?.dimensions
        ?: this.product.dimensions

/**
 * The when is an expression with no else branch, so every subtype must be listed here with its own
 * copy call.
 */
internal fun OstSeSelectedProduct.withAddons(selectedAddons: Set<OstSeAdditionalService>): OstSeSelectedProduct {
    return when (this) {
        is OstSeSelectedProduct.Letter -> this.copy(selectedAddons = selectedAddons)
        is OstSeSelectedProduct.Package -> this.copy(selectedAddons = selectedAddons)
        is OstSeSelectedProduct.PostPaket -> this.copy(selectedAddons = selectedAddons)
        is OstSeSelectedProduct.ExtraSecure -> this.copy(selectedAddons = selectedAddons)
        is OstSeSelectedProduct.SendHomePackage -> this.copy(selectedAddons = selectedAddons)
    }
}
