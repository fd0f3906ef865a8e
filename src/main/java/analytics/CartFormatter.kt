/*
 * Converts checkout cart items and products into Ga4AnalyticsProduct records. Stored integer
 * amounts become decimal units by dividing by 100. Each record is built from small lookups that
 * map a postage ProductType to provider, category and type strings, and a scope to a destination
 * label. toItemSummary works from a cart item and takes price, quantity and weight from the item's
 * concrete subtype. productSummary builds the same record straight from a product and a quoted
 * FullPrice.
 */
package analytics

import app.checkout.FullPrice
import app.checkout.LetterCodeList
import checkout.priceWithVat
import checkout.vatAmount
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSelectedProduct
import com.zendeno.ost.data.Weight
import app.delivery.types.ProductType
import delivery.toPostageProductType
import app.analytics2.Ga4AnalyticsProduct

/**
 * The when is an expression over ProductType, so every type must be listed. A new product type
 * needs a provider label here before this compiles.
 */
private fun providerName(type: ProductType): String = when (type) {
    ProductType.SE_PACKAGE,
    ProductType.SE_HOME,
    ProductType.SE_POST_PAKET,
    -> "Skicka Direkt"

    ProductType.SE_REK,
    -> "Skicka Direkt"

    ProductType.DK_PACKAGE,
    ProductType.DK_LETTER,
    ProductType.DK_LETTER_INTERNATIONAL,
    -> "Online Porto"

    ProductType.SE_LETTER,
    -> "Skicka Direkt"
}

/**
 * Takes the first price that is available: a letter's product base price with VAT, then the
 * product's analyticsPrice, then the breakdown total. Non-letter items skip the first step because
 * the safe cast yields null. Example: a breakdown total of 4900 becomes 49.0.
 */
private fun itemPrice(item: OstCartItem): Double {
    val letter = item as? OstCartItem.Letter
    val cents = letter?.item?.product?.basePrice?.priceWithVat()
        ?: item.item.product.analyticsPrice?.priceWithVat()
        ?: item.item.priceBreakdown.totalPriceWithVat
    return cents / 100.0
}

/**
 * Follows the same fallback order as itemPrice, but reads the VAT part at each step instead of the
 * price with VAT.
 */
private fun itemTax(item: OstCartItem): Double {
    val letter = item as? OstCartItem.Letter
    val cents = letter?.item?.product?.basePrice?.vatAmount()
        ?: item.item.product.analyticsPrice?.vatAmount()
        ?: item.item.priceBreakdown.vat
    return cents / 100.0
}

/**
 * Groups product types under three category labels, so Swedish and Danish parcels both report
 * "Package".
 */
private fun categoryName(type: ProductType): String = when (type) {
    ProductType.SE_PACKAGE,
    ProductType.SE_HOME,
    ProductType.DK_PACKAGE,
    ProductType.SE_POST_PAKET,
    -> "Package"

    ProductType.SE_REK,
    -> "Rek"

    ProductType.DK_LETTER,
    ProductType.DK_LETTER_INTERNATIONAL,
    ProductType.SE_LETTER,
    -> "Letter"
}

private fun productTypeName(type: ProductType): String = when (type) {
    ProductType.SE_PACKAGE -> "Standard"
    ProductType.SE_HOME -> "Send Home"
    ProductType.SE_POST_PAKET -> "Postpaket"
    ProductType.DK_PACKAGE -> "Parcel"
    ProductType.SE_REK -> "Extra Secure"
    ProductType.DK_LETTER -> "Letter"
    ProductType.DK_LETTER_INTERNATIONAL -> "Letter"
    ProductType.SE_LETTER -> "Portokod"
}

private fun lookupSourceName(source: BoxRegistrationType.LookupSource): String = when (source) {
    BoxRegistrationType.LookupSource.PreviousRecipients -> "previous_recipient"
    BoxRegistrationType.LookupSource.RenvaRen -> "hitta.se"
}

private fun destinationLabel(type: LetterCodeList): String = when (type) {
    LetterCodeList.Domestic -> "Domestic"
    LetterCodeList.International -> "International"
}

/**
 * Joins the non-null openingHours values of the item's optional services with commas and no
 * spaces. Services without a value are dropped, and an empty service list yields an empty string.
 */
private fun joinAddonNames(product: OstSelectedProduct): String = product.optionalServices
    .asSequence()
    .map { it.openingHours }
    .filterNotNull()
    .joinToString(",")

/**
 * Example: a cart total of 12950 reports 129.5.
 */
private fun cartTotal(cart: OstCart): Double {
    return cart.total.totalPriceWithVat / 100.0
}

private fun cartTaxAmount(cart: OstCart): Double {
    return cart.total.vat / 100.0
}

/**
 * Builds one summary per cart item. index, title and destinationCountry are left null, unlike
 * productSummary. Quantity comes from Letter or SeLetter items and is 1 for every other item.
 */
private fun toItemSummary(item: OstCartItem): Ga4AnalyticsProduct {
    val product = item.item.product
    // Only OstSeProduct items look for a weight choice; for any other product the chain is null
    // and the product's own maxWeight is used.
    val seProduct = product as? OstSeProduct
    // A chosen weight option overrides the product's own max weight
    val volumePackageWeight = seProduct
        ?.let { item.item.optionalServices }
        ?.filterIsInstance<OstSeAdditionalService.WeightChoice>()
        ?.firstOrNull()
        ?.maxWeight
    // Example: a 2000 g weight choice on a product whose maxWeight is 1000 g reports size "2000g".
    val weight = volumePackageWeight ?: product.maxWeight
    val quantity = (item as? OstCartItem.Letter)?.item?.quantity
        ?: (item as? OstCartItem.SeLetter)?.item?.quantity
        ?: 1
    return Ga4AnalyticsProduct(
        index = null,
        skuId = item.analyticsInfo?.sku,
        type = productTypeName(toPostageProductType(item.item.product)),
        size = "${weight.grams}g",
        destinationCountry = null,
        title = null,
        price = itemPrice(item),
        quantity = quantity,
        category = categoryName(toPostageProductType(item.item.product)),
        destination = item.item.product.destinationCountry.code,
        scope = destinationLabel(item.item.product.scope),
        parkingInfo = joinAddonNames(item.item),
        provider = providerName(toPostageProductType(item.item.product)),
        currency = item.item.priceBreakdown.currency,
    )
}

/**
 * Summarises a product before it is in the cart, so skuId is null and quantity is always 1. The
 * optional weight goes into parkingInfo, for example 500 g becomes "500g", and it is null when no
 * weight is given. The title embeds the destination code, for example "Buy postage DK".
 */
fun OstProduct.productSummary(
    index: Int,
    price: FullPrice,
    weight: Weight? = null,
): Ga4AnalyticsProduct {
    return Ga4AnalyticsProduct(
        index = index,
        skuId = null,
        type = productTypeName(toPostageProductType(this)),
        size = "${maxWeight.grams}g",
        destinationCountry = destinationCountry.code,
        title = "Buy postage ${destinationCountry.code}",
        price = price.totalPriceWithVat / 100.0,
        quantity = 1,
        category = categoryName(toPostageProductType(this)),
        destination = destinationCountry.code,
        scope = destinationLabel(scope),
        parkingInfo = weight?.let { "${it.grams}g" },
        provider = providerName(toPostageProductType(this)),
        currency = price.currency,
    )
}
