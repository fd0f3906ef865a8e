/*
 * Derives the effective properties of a selected SE product from its chosen addons and its
 * product. Most getters take the first matching addon's value and fall back to the product's.
 * getActiveAddons adds the product's active services that no selected addon overrides by class.
 * extraCostForAddon prices an addon by rebuilding the product with and without it through
 * setSelectedAddons and totalPrice.
 */
package com.zendeno.ost.data.extensions

import com.zendeno.ost.data.Dimensions
import com.zendeno.ost.data.ExtraCost
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeDestinationType
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.Weight
import com.zendeno.ost.data.totalPrice

internal fun OstSeSelectedProduct.selectableExtraSizeAddon(): OstSeAdditionalService.ExtraSize? {
    return getDeliveryOptions()
        .filterIsInstance<OstSeAdditionalService.ExtraSize>()
        .firstOrNull()
}

internal fun OstSeSelectedProduct.dimensions(): Dimensions {
    // Only delivery options marked included count, so an optional extra-size option does not
    // change these base dimensions.
    return getDeliveryOptions().firstOrNull { it.dimensions != null && it.included }?.dimensions ?: product.dimensions
}

internal fun OstSeSelectedProduct.selectedDimensions(): Dimensions {
    // A non-included addon's dimensions win over an included one's, and the product's dimensions
    // are the last resort.
    return selectedAddons.firstOrNull {
        it.dimensions != null && !it.included
    }?.dimensions ?: selectedAddons.firstOrNull {
        it.dimensions != null
    }?.dimensions ?: product.dimensions
}

internal fun OstSeSelectedProduct.productTerms(): String? {
    return selectedAddons.filterIsInstance<OstSeAdditionalService.DeliveryPointOption>().firstOrNull { it.productTerms != null }?.productTerms ?: product.productTerms
}

internal fun OstSeSelectedProduct.destinationType(): OstSeDestinationType {
    return selectedAddons
        .filterIsInstance<OstSeAdditionalService.DeliveryPointOption>()
        .firstOrNull { it.destinationType != null }
        ?.destinationType
        ?: product.destinationType
}

internal fun OstSeSelectedProduct.minWeight(): Weight? {
    return selectedAddons
        .filterIsInstance<OstSeAdditionalService.DeliveryPointOption>()
        .firstOrNull { it.minWeight != null }
        ?.minWeight
        ?: product.minWeight
}

internal fun OstSeSelectedProduct.getActiveAddons(): Set<OstSeAdditionalService> {
    // An active service is dropped when a selected addon has the same class, so the selection
    // replaces it.
    val includedAddons = product.activeServices.filter { addon -> selectedAddons.none { it::class == addon::class } }

    return selectedAddons + includedAddons
}

internal fun OstSeSelectedProduct.setSelectedAddons(selectedAddons: Set<OstSeAdditionalService>): OstSeSelectedProduct {
    return when (this) {
        is OstSeSelectedProduct.Package -> copy(selectedAddons = selectedAddons)
        is OstSeSelectedProduct.PostPaket -> copy(selectedAddons = selectedAddons)
        is OstSeSelectedProduct.SendHomePackage -> copy(selectedAddons = selectedAddons)
        is OstSeSelectedProduct.ExtraSecure -> copy(selectedAddons = selectedAddons)
        is OstSeSelectedProduct.Letter -> copy(selectedAddons = selectedAddons)
    }
}

internal fun OstSeSelectedProduct.extraCostForAddon(addon: OstSeAdditionalService): ExtraCost {
    // Removal is by equality, so a different selected instance of the same class stays in this
    // total.
    val currentTotal = setSelectedAddons(selectedAddons - addon).totalPrice()
    val newTotal = setSelectedAddons(selectedAddons.withAddon(addon)).totalPrice()
    // Example: totals of 120 with the addon and 100 without give 20. A cheaper swap gives 0, never
    // a negative cost.
    val extraCost = (newTotal.totalPriceWithVat - currentTotal.totalPriceWithVat).coerceAtLeast(0)

    return ExtraCost(extraCost, newTotal.currency)
}
