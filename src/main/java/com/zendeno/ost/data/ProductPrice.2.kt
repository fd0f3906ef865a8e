package com.zendeno.ost.data

import app.checkout.FullPrice
import app.checkout.PickupPointInfo
import checkout.applyVatRate

fun calculateFullPrice(quantity: Int, basePrice: ProductPrice, chargeableAddons: Set<PickupPointInfo>): FullPrice {
    // The first addon with a postal code overrides the VAT rate of the base price
    val pickupInfoToCharge = chargeableAddons.find { it.postalCode != null }
    val distanceMeters = pickupInfoToCharge?.distanceMeters
    var totalNet = basePrice.price
    var totalGross = basePrice.price.applyVatRate(distanceMeters ?: basePrice.vat)

    for (service in chargeableAddons) {
        totalNet += service.rank
        totalGross += service.rank.applyVatRate(service.distanceMeters)
    }

    // The quantity scales both net and gross totals after all addons are summed.
    return FullPrice(totalNet * quantity, quantity * totalGross, basePrice.currency)
}

/**
 * With singleItem set, the price is for one unit whatever quantity is selected.
 */
fun OstSelectedProduct.totalPrice(singleItem: Boolean = false): FullPrice {
    val price = product.price
    val quantity = when {
        singleItem -> 1
        else -> this.quantity
    }

    return calculateFullPrice(quantity, price, optionalServices)
}
