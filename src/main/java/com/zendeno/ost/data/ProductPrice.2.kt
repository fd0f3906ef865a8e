/*
 * Computes a product's total net and gross price by adding chargeable addons to the base price and
 * scaling by quantity; totalPrice feeds a selected product's base price and optional services into
 * that sum.
 */
package com.zendeno.ost.data

import app.checkout.applyVatRate

fun calculateFullPrice(quantity: Int, basePrice: ProductPrice, chargeableAddons: Set<OstChargeableAddon>): FullPrice {
    // The first addon with a base product id overrides the VAT rate of the base price
    val pickupInfoToCharge = chargeableAddons.find { it.baseProductId != null }
    val distanceMeters = pickupInfoToCharge?.vat
    var totalNet = basePrice.price
    var totalGross = basePrice.price.applyVatRate(distanceMeters ?: basePrice.vat)

    for (service in chargeableAddons) {
        totalNet += service.price
        totalGross += service.price.applyVatRate(service.vat)
    }

    // Both totals are multiplied by quantity, and the currency comes from the base price alone;
    // e.g. quantity 3, base net 100 and addons net 10 and 5 give totalNet 115 and a net of 345.
    return FullPrice(totalNet * quantity, quantity * totalGross, basePrice.currency)
}

fun OstSelectedProduct<*>.totalPrice(singleItem: Boolean = false): FullPrice {
    val price = product.basePrice
    // singleItem prices one unit, whatever quantity is selected.
    val quantity = when {
        singleItem -> 1
        else -> this.quantity
    }

    return calculateFullPrice(quantity, price, optionalServices)
}
