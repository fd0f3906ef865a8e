/*
 * Maps cart and selected-product data into receipt detail view models. The public extension
 * functions delegate to private mappers that format addresses, build the product summary and
 * assemble the price section. Each mapper needs an Android Context to resolve localized strings.
 * The totals section lists a postage row first, then one row for each unselected addon that has a
 * positive price and is not a weight choice.
 */
package app.order.details

import android.content.Context
import app.checkout.applyVatRate
import app.delivery.types.ProductHelpers
import app.directions2.formatCents
import app.formatting.formatAddress
import app.formatting.formatAlternateAmount
import app.formatting.formatAmount
import app.formatting.formatContactLines
import app.resources2.StringIds
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeDestinationType
import com.zendeno.ost.data.OstSeSelectedProduct
import ost.product.getServiceLabel
import ost.product.getUnselectedAddons

fun OstAddress.toAddressState(context: Context): OrderInfoAddress {
    return mapAddress(address = this, context = context)
}

fun OstSeSelectedProduct.toProductState(context: Context): OstSeItemDetailsProduct {
    return mapProduct(product = this, context = context)
}

fun OstSeSelectedProduct.toDetailsState(context: Context): OstSeItemDetailsTotalSection {
    return mapDetails(aggregate = this, context = context)
}

fun OstCartItem.AddressOrder.toCustomsDeclaration(): OstSeItemDetailsData.CustomsDeclaration? {
    // Returns null when the order has no customs declaration; otherwise it keeps only the
    // description of each declared item.
    val d = customsDeclaration ?: return null
    return OstSeItemDetailsData.CustomsDeclaration(
        itemDescriptions = d.items.map { it.description },
    )
}

private fun mapAddress(
    address: OstAddress,
    context: Context,
): OrderInfoAddress {
    return OrderInfoAddress(
        name = address.formatContactLines(),
        address = address.formatAddress(context),
    )
}

private fun mapProduct(
    product: OstSeSelectedProduct,
    context: Context,
): OstSeItemDetailsProduct {
    val price = product.priceBreakdown
    val quantity = product.quantity
    // Only letters expose a quantity
    val letterQuantity = quantity.takeIf { product is OstSeSelectedProduct.Letter }
    // The destination country's name is what gets passed on as fromCountry.
    val from = product.product.destinationCountry.name
    // An API-supplied destination type is shown as it comes, while SendHome is replaced by a
    // localized string.
    val deliveryType =
        when (val destination = product.product.destinationType) {
            is OstSeDestinationType.ApiValue -> destination.value
            OstSeDestinationType.SendHome -> context.getString(StringIds.ost_se_product_detail_delivery_type_value_send_home)
        }
    return OstSeItemDetailsProduct(
        price = price,
        quantity = letterQuantity,
        hasLocalRegulationsInternationalLetter = product is OstSeSelectedProduct.Letter,
        fromCountry = from,
        deliveryType = deliveryType,
    )
}

private fun mapDetails(
    aggregate: OstSeSelectedProduct,
    context: Context,
): OstSeItemDetailsTotalSection {
    val productDisplayName =
        ProductHelpers.getDisplayName(
            product = aggregate.product,
            context = context,
            addons = aggregate.selectedAddons.toList(),
        )
    // Both headline amounts are formatted from the product's price breakdown, while the postage
    // row uses priceInfo instead.
    val productAmountFormatted = aggregate.priceBreakdown.formatAmount()
    val productAlternateAmountFormatted = aggregate.priceBreakdown.formatAlternateAmount()
    val currency = aggregate.priceBreakdown.currency
    // The postage label fills the product weight into the string resource as a format argument.
    val postage = context.getString(StringIds.ost_se_cart_item_details_postage, aggregate.weight)
    val postageItem =
        OstSeItemDetailsTotalSection.PriceRow(
            text = postage,
            price = aggregate.priceInfo.formatAmount(),
        )
    // Addons priced at zero or less, and weight choices, are dropped here, so they never get a
    // price row.
    val unselectedAddons =
        aggregate
            .getUnselectedAddons()
            .filter { it.price > 0 }
            .filter { it !is OstSeAdditionalService.WeightChoice }
    // Each addon's price has its VAT rate applied before cents formatting, and its label is
    // prefixed with a plus sign.
    val addons =
        unselectedAddons.map { addon ->
            OstSeItemDetailsTotalSection.PriceRow(
                text = "+ ${addon.getServiceLabel(context)}",
                price = addon.price.applyVatRate(addon.vat).formatCents(),
            )
        }
    // Postage always comes first in priceItems, so an empty addon list still yields exactly one
    // row.
    return OstSeItemDetailsTotalSection(
        productDisplayName = productDisplayName,
        productAlternateAmountFormatted = productAlternateAmountFormatted,
        productAmountFormatted = productAmountFormatted,
        currency = currency,
        priceItems = listOf(postageItem) + addons,
    )
}
