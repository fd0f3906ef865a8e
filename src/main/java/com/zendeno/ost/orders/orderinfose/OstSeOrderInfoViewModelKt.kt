/*
 * Converts address, selected-product and cart-order data into the display models of an order
 * details view: an address, a product detail block, a total section with price rows, and an
 * optional customs declaration. Each function is an independent extension with no shared state, so
 * they can be called in any order. The functions that take a Context use it to resolve localized
 * strings and to format addresses and titles.
 */
package com.zendeno.ost.orders.orderinfose

import android.content.Context
import com.zendeno.common.data.formatCentesimal
import com.zendeno.common.translations.R
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.extensions.formatAddress
import com.zendeno.ost.common.extensions.formatName
import com.zendeno.ost.common.extensions.formatPriceWithoutCurrency
import com.zendeno.ost.common.extensions.formatVatWithoutCurrency
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCartItem
import app.checkout.applyVatRate as withVat
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeDestinationType
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.extensions.formatTitle
import com.zendeno.ost.data.extensions.getActiveAddons

/**
 * Both fields come from formatting helpers on the address. The name is formatted without context,
 * while the address text needs the Context.
 */
internal fun OstAddress.toOrderInfoAddress(context: Context): OrderInfoAddress =
    OrderInfoAddress(
        name = formatName(),
        address = formatAddress(context),
    )

/**
 * Quantity and the valid-days flag apply only to Letter products, so every other product gets a
 * null quantity and false. The full price breakdown is passed through unformatted.
 */
internal fun OstSeSelectedProduct.toItemDetailsProduct(context: Context): OstSeItemDetailsProduct =
    OstSeItemDetailsProduct(
        price = priceBreakdown,
        quantity = quantity.takeIf { this is OstSeSelectedProduct.Letter },
        showValidDaysText = this is OstSeSelectedProduct.Letter,
        destinationCountryName = product.destinationCountry.name,
        destinationType = when (val type = product.destinationType) {
            is OstSeDestinationType.ApiValue -> type.value
            // The when is used as an expression with no else branch, so it must cover every
            // destination type. An API value is shown as it is, and SendHome is shown as a
            // localized label.
            OstSeDestinationType.SendHome ->
                context.getString(R.string.ost_se_product_detail_delivery_type_value_send_home)
        }
    )

/**
 * Total price and VAT are formatted without currency, and the currency is kept as a separate
 * field.
 */
internal fun OstSeSelectedProduct.toItemDetailsTotalSection(context: Context): OstSeItemDetailsTotalSection =
    OstSeItemDetailsTotalSection(
        title = product.productName(context, selectedAddons.toList()),
        totalPrice = priceBreakdown.formatPriceWithoutCurrency(),
        vat = priceBreakdown.formatVatWithoutCurrency(),
        currency = priceBreakdown.currency,
        row = buildList {
            // The postage row always comes first. Its label contains the weight, and its price
            // comes from getPriceInfo rather than from the full breakdown.
            add(
                OstSeItemDetailsTotalSection.PriceRow(
                    text = context.getString(R.string.ost_se_cart_item_details_postage, weight),
                    price = getPriceInfo().formatPriceWithoutCurrency()
                )
            )
            // Add-on rows follow the postage row in the order getActiveAddons returns them.
            addAll(
                getActiveAddons()
                    .filter {
                        // An add-on priced at zero or less gets no row. A weight choice gets no
                        // row whatever its price.
                        it.price > 0 && it !is OstSeAdditionalService.WeightChoice
                    }
                    .map {
                        // Each row is prefixed with "+ ". Its price is the add-on price with that
                        // add-on's own VAT applied, then formatted with formatCentesimal.
                        OstSeItemDetailsTotalSection.PriceRow(
                            text = "+ ${it.formatTitle(context)}",
                            price = formatCentesimal(it.price.withVat(it.vat))
                        )
                    }
            )
        }
    )

fun OstCartItem.AddressOrder<*>.toCustomsDeclaration(): OstSeItemDetailsData.CustomsDeclaration? {
    // If either the declaration or its items list is null, the elvis operator returns null from
    // the whole function. An empty items list still produces a declaration with no descriptions.
    return OstSeItemDetailsData.CustomsDeclaration(
        itemDescriptions = customsDeclaration?.items?.map { it.description } ?: return null
    )
}
