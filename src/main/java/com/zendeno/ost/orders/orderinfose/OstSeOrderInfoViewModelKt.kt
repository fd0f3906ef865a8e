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
import com.zendeno.ost.data.withVat
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeDestinationType
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.extensions.formatTitle
import com.zendeno.ost.data.extensions.activeAddons

internal fun OstAddress.toOrderInfoAddress(context: Context): OrderInfoAddress =
    OrderInfoAddress(
        recipient = formatName(),
        address = formatAddress(context),
    )

/**
 * Maps a selected product to its detail view; quantity is kept only for letters and is null for
 * every other product type.
 */
internal fun OstSeSelectedProduct.toItemDetailsProduct(context: Context): OstSeItemDetailsProduct =
    OstSeItemDetailsProduct(
        price = totalPrice,
        quantity = quantity.takeIf { this is OstSeSelectedProduct.Letter },
        isLetter = this is OstSeSelectedProduct.Letter,
        countryName = product.destinationCountry.name,
        destinationType = when (val type = product.destinationType) {
            is OstSeDestinationType.ApiValue -> type.value
            // SendHome has no API value, so its label comes from a local string resource instead.
            OstSeDestinationType.SendHome ->
                context.getString(R.string.ost_se_product_detail_delivery_type_value_send_home)
        }
    )

/**
 * The first row is always postage with the selected weight; add-on rows follow in activeAddons
 * order.
 */
internal fun OstSeSelectedProduct.toItemDetailsTotalSection(context: Context): OstSeItemDetailsTotalSection =
    OstSeItemDetailsTotalSection(
        productName = product.productName(context, selectedAddons.toList()),
        priceIncVatFormatted = totalPrice.formatPriceWithoutCurrency(),
        priceExcVatFormatted = totalPrice.formatVatWithoutCurrency(),
        currency = totalPrice.currency,
        rows = buildList {
            add(
                OstSeItemDetailsTotalSection.PriceRow(
                    label = context.getString(R.string.ost_se_cart_item_details_postage, selectedWeight),
                    priceIncVatFormatted = basePriceWithWeightChoice.formatPriceWithoutCurrency()
                )
            )
            addAll(
                activeAddons
                    .filter {
                        // Free add-ons are left out, and the weight choice is excluded because its
                        // price is already in the postage row.
                        it.price > 0 && it !is OstSeAdditionalService.WeightChoice
                    }
                    .map {
                        OstSeItemDetailsTotalSection.PriceRow(
                            label = "+ ${it.formatTitle(context)}",
                            priceIncVatFormatted = it.price.withVat(it.vat).formatCentesimal()
                        )
                    }
            )
        }
    )

/**
 * Returns null when the order has no customs declaration; an empty item list still yields a
 * declaration.
 */
fun OstCartItem.AddressOrder<*>.toCustomsDeclaration(): OstSeItemDetailsData.CustomsDeclaration? {
    return OstSeItemDetailsData.CustomsDeclaration(
        items = customsDeclaration?.items?.map { it.description } ?: return null
    )
}
