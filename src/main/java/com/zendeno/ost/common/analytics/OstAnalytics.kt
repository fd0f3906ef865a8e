/*
 * Builds Ga4AnalyticsProduct records from cart items and from products offered for purchase.
 * Amounts are read as integer hundredths and divided by 100.0 to give whole currency units. Both
 * builders map the product type to a label, category and sales channel through private lookups.
 * They turn the product scope into a ShipmentType by name with valueOf, so a scope name that
 * matches no ShipmentType constant throws IllegalArgumentException.
 */
package com.zendeno.ost.common.analytics

import app.checkout.priceWithVat
import app.checkout.vatAmount
import com.zendeno.common.analytics.Ga4AnalyticsProduct
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSelectedProduct
import com.zendeno.ost.data.ShipmentType
import com.zendeno.ost.data.Weight

/**
 * Every DK type maps to one channel name and every SE type to another; because this when is
 * exhaustive, a new ProductType must be added here.
 */
private fun salesChannelName(productType: ProductType): String {
    return when (productType) {
        ProductType.DK_LETTER -> "Online Porto"
        ProductType.DK_PACKAGE -> "Online Porto"
        ProductType.DK_LETTER_INTERNATIONAL -> "Online Porto"

        ProductType.SE_LETTER -> "Skicka Direkt"
        ProductType.SE_PACKAGE -> "Skicka Direkt"
        ProductType.SE_POST_PAKET -> "Skicka Direkt"
        ProductType.SE_REK -> "Skicka Direkt"
        ProductType.SE_HOME -> "Skicka Direkt"
    }
}

/**
 * Letter items try basePrice, then analyticsPrice, then the breakdown's totalPriceWithVat; other
 * items skip basePrice. For example, a chosen amount of 2950 returns 29.5.
 */
internal fun getItemPriceWithVat(cartItem: OstCartItem<*>): Double {
    val cents = when (cartItem) {
        is OstCartItem.Letter<*> ->
            cartItem.item.product.basePrice?.priceWithVat
                ?: cartItem.item.product.analyticsPrice?.priceWithVat
                ?: cartItem.item.priceBreakdown.totalPriceWithVat

        else -> {
            cartItem.item.product.analyticsPrice?.priceWithVat
                ?: cartItem.item.priceBreakdown.totalPriceWithVat
        }
    }
    return cents / 100.0
}

/**
 * SE_REK is the only type with its own category, and SE_HOME counts as a Package.
 */
private fun productCategory(productType: ProductType): String {
    return when (productType) {
        ProductType.DK_LETTER -> "Letter"
        ProductType.DK_PACKAGE -> "Package"
        ProductType.DK_LETTER_INTERNATIONAL -> "Letter"

        ProductType.SE_LETTER -> "Letter"
        ProductType.SE_PACKAGE -> "Package"
        ProductType.SE_POST_PAKET -> "Package"
        ProductType.SE_REK -> "Rek"
        ProductType.SE_HOME -> "Package"
    }
}

private fun shipmentTypeName(shipmentType: ShipmentType): String {
    return when (shipmentType) {
        ShipmentType.Domestic -> "Domestic"
        ShipmentType.International -> "International"
    }
}

/**
 * Names are sorted so the result does not depend on selection order; for example, services named B
 * and A give "A,B".
 */
private fun joinedAddonNames(selectedProduct: OstSelectedProduct<*>): String {
    return selectedProduct.optionalServices.asSequence().map { addon ->
        addon.additionalServiceName
    }.sorted().joinToString(",")
}

/**
 * Labels can differ from categories: DK_PACKAGE is labelled Parcel but categorised as Package.
 */
internal fun productLabel(productType: ProductType): String {
    return when (productType) {
        ProductType.DK_LETTER -> "Letter"
        ProductType.DK_PACKAGE -> "Parcel"
        ProductType.DK_LETTER_INTERNATIONAL -> "Letter"

        ProductType.SE_LETTER -> "Portokod"
        ProductType.SE_PACKAGE -> "Standard"
        ProductType.SE_POST_PAKET -> "Postpaket"
        ProductType.SE_REK -> "Extra Secure"
        ProductType.SE_HOME -> "Send Home"
    }
}

internal fun addressLookupSourceName(lookupType: OstAnalytics.AddressLookupType): String {
    return when (lookupType) {
        OstAnalytics.AddressLookupType.RenvaRen -> "hitta.se"
        OstAnalytics.AddressLookupType.PreviousRecipients -> "previous_recipient"
    }
}

internal fun cartItemToGa4Product(cartItem: OstCartItem<*>): Ga4AnalyticsProduct {
    val product = cartItem.item.product

    // Prefer the max weight of the chosen weight option, else the product's own max weight
    val weightChoice = (product as? OstSeProduct)
        ?.let { cartItem.item.optionalServices }
        ?.filterIsInstance<OstSeAdditionalService.WeightChoice>()
        ?.firstOrNull()

    // The weight choice is looked up only for OstSeProduct, and only the first WeightChoice
    // counts; without one, the product's own max weight is used.
    val maxWeight = weightChoice?.maxWeight
        ?: product.maxWeight

    // Only Letter and SeLetter items carry a quantity; every other item is reported as 1.
    val quantity = when (cartItem) {
        is OstCartItem.Letter<*> -> cartItem.item.quantity
        is OstCartItem.SeLetter<*> -> cartItem.item.quantity
        else -> 1
    }

    // Weight is rendered as grams with a g suffix, so 500 becomes "500g", and the joined service
    // names fill the addon slot.
    return Ga4AnalyticsProduct(
        null,
        cartItem.analyticsInfo?.sku,
        productLabel(cartItem.item.product.productType),
        "${maxWeight.grams}g",
        null,
        null,
        getItemPriceWithVat(cartItem),
        quantity,
        cartItem.item.priceBreakdown.currency,
        productCategory(cartItem.item.product.productType),
        cartItem.item.product.destinationCountry.countryCode,
        shipmentTypeName(ShipmentType.valueOf(cartItem.item.product.scope.name)),
        joinedAddonNames(selectedProduct = cartItem.item),
        salesChannelName(cartItem.item.product.productType),
    )
}

/**
 * Converts the whole cart's VAT-inclusive total to currency units; for example, 12500 becomes
 * 125.0.
 */
internal fun getFullPriceWithVat(cart: OstCart): Double {
    return cart.total.totalPriceWithVat / 100.0
}

internal fun getFullPriceVatCost(cart: OstCart): Double {
    return cart.total.vatCost / 100.0
}

/**
 * Follows the same fallback order as getItemPriceWithVat but reads vatAmount and vatCost instead.
 */
internal fun getItemVatCost(cartItem: OstCartItem<*>): Double {
    val cents = when (cartItem) {
        is OstCartItem.Letter<*> ->
            cartItem.item.product.basePrice?.vatAmount
                ?: cartItem.item.product.analyticsPrice?.vatAmount
                ?: cartItem.item.priceBreakdown.vatCost

        else -> {
            cartItem.item.product.analyticsPrice?.vatAmount
                ?: cartItem.item.priceBreakdown.vatCost
        }
    }
    return cents / 100.0
}

/**
 * Unlike the cart builder, this takes a list index and sets no SKU. It fixes quantity at 1, puts
 * the destination country code in two slots beside a "Buy postage" text, and adds the optional
 * weight as grams, or null when it is absent.
 */
fun OstProduct.toGa4AnalyticsProduct(
    index: Int,
    price: FullPrice,
    weight: Weight? = null
): Ga4AnalyticsProduct {
    return Ga4AnalyticsProduct(
        index,
        null,
        productLabel(productType),
        "${maxWeight.grams}g",
        destinationCountry.countryCode,
        "Buy postage ${destinationCountry.countryCode}",
        price.totalPriceWithVat / 100.0,
        1,
        price.currency,
        productCategory(productType),
        destinationCountry.countryCode,
        shipmentTypeName(ShipmentType.valueOf(scope.name)),
        weight?.let { "${it.grams}g" },
        salesChannelName(productType),
    )
}
