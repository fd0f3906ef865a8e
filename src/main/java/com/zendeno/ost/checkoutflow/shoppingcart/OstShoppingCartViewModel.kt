/*
 * Turns the selected Danish and Swedish products into cart line items and checks email syntax.
 * Private helpers choose each variant's quantity and addon text, and the internal mappers pass
 * these into DkItem or SeItem.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import android.content.Context
import androidx.core.util.PatternsCompat
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.extensions.formatAdditionalServiceTitle

/**
 * Only DK packages list addons, each on its own line prefixed with "+ ". Both letter variants
 * return null, while a package with no addons gives an empty string rather than null.
 */
private fun OstDkSelectedProduct.formatAddonsText(context: Context): String? = when (this) {
    is OstDkSelectedProduct.Letter -> null
    is OstDkSelectedProduct.LetterInternationalGoods -> null
    is OstDkSelectedProduct.Package -> selectedAddons
        .joinToString(separator = "\n") { "+ ${it.formatAdditionalServiceTitle(context)}" }
}

/**
 * Only DK letters carry a quantity. The other two variants return null, so their cart items have
 * no quantity.
 */
private fun OstDkSelectedProduct.dkQuantity(): Int? = when (this) {
    is OstDkSelectedProduct.Letter -> quantity
    is OstDkSelectedProduct.LetterInternationalGoods -> null
    is OstDkSelectedProduct.Package -> null
}

/**
 * SE counterpart of dkQuantity: only letters carry a quantity.
 */
private fun OstSeSelectedProduct.seQuantity(): Int? =
    if (this is OstSeSelectedProduct.Letter) quantity else null

internal fun OstDkSelectedProduct.toDkItem(
    context: Context,
    cartItemId: String,
    shipmentInfoText: String
): OstShoppingCartItem = OstShoppingCartItem.DkItem(
    itemId = cartItemId,
    type = product.productType,
    title = product.productName(context),
    weight = product.maxWeight,
    price = priceBreakdown,
    quantity = dkQuantity(),
    addons = formatAddonsText(context),
    shipmentInfoText = shipmentInfoText
)

/**
 * Unlike the DK mapper, addons are folded into the title through productName instead of a separate
 * field, and the weight comes from the selection rather than the product's maxWeight.
 */
internal fun OstSeSelectedProduct.toSeItem(
    context: Context,
    cartItemId: String,
    shipmentInfoText: String
): OstShoppingCartItem =
    OstShoppingCartItem.SeItem(
        itemId = cartItemId,
        type = product.productType,
        title = product.productName(context, selectedAddons.toList()),
        weight = weight,
        price = priceBreakdown,
        quantity = seQuantity(),
        shipmentInfoText = shipmentInfoText
    )

/**
 * True only when the whole string matches Android's email pattern, so an empty string or one with
 * surrounding spaces fails.
 */
internal fun String.isValidEmail() = PatternsCompat.EMAIL_ADDRESS.matcher(this).matches()
