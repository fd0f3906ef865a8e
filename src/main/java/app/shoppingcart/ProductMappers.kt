/*
 * Converts selected products into CartItem.DkItem or CartItem.SeItem. The public extensions hand
 * off to private builders, which copy heading, weight and price from the product and get letter
 * quantity and addon text from helpers. It also checks strings against
 * ValidationPatterns.getPattern.
 */
package app.shoppingcart

import android.content.Context
import app.delivery.types.getDisplayName
import app.delivery.types.toPostageProductType
import validation.ValidationPatterns
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import ost.product.getAddonSummary

/**
 * Maps selected domain products to display-friendly cart items.
 */
fun OstDkSelectedProduct.toDkCartItem(
    context: Context,
    id: String,
    arrivalText: String,
): CartItem = buildDkCartItem(context, id, arrivalText)

/**
 * Maps selected domain products to display-friendly cart items.
 */
fun OstSeSelectedProduct.toSeCartItem(
    context: Context,
    id: String,
    arrivalText: String,
): CartItem = buildSeCartItem(context, id, arrivalText)

/**
 * Checks whether the string matches the validation pattern.
 */
fun String.isValidInput(): Boolean = this.matchesPattern()

/**
 * Only Package produces text, one "+ summary" line per addon, so two addons give two lines. An
 * empty addon set gives an empty string rather than null.
 */
private fun OstDkSelectedProduct.describeAddons(context: Context): String? = when (this) {
    is OstDkSelectedProduct.Letter -> null
    is OstDkSelectedProduct.Package -> selectedAddons.joinToString(separator = "\n") {
        "+ ${it.getAddonSummary(context)}"
    }
    is OstDkSelectedProduct.LetterInternationalGoods -> null
}

/**
 * The when has no else, so it compiles only while every subtype is listed.
 */
private fun OstDkSelectedProduct.getDkLetterValue(): Int? = when (this) {
    is OstDkSelectedProduct.Letter -> this.quantity
    is OstDkSelectedProduct.LetterInternationalGoods -> null
    is OstDkSelectedProduct.Package -> null
}

/**
 * Here else sends every non-Letter variant to null without naming them.
 */
private fun OstSeSelectedProduct.getSeLetterValue(): Int? = when (this) {
    is OstSeSelectedProduct.Letter -> this.quantity
    else -> null
}

/**
 * Only Dk items get an addon label, and their weight is the product's maxWeight.
 */
private fun OstDkSelectedProduct.buildDkCartItem(
    context: Context,
    id: String,
    arrivalText: String,
): CartItem = CartItem.DkItem(
    id = id,
    type = product.toPostageProductType(),
    heading = product.getDisplayName(context),
    weight = product.maxWeight,
    arrivalText = arrivalText,
    price = priceBreakdown,
    quantityDkLetter = getDkLetterValue(),
    ledVisibleAddonLabel = describeAddons(context),
)

/**
 * Addons are passed into the heading instead of a separate label.
 */
private fun OstSeSelectedProduct.buildSeCartItem(
    context: Context,
    id: String,
    arrivalText: String,
): CartItem = CartItem.SeItem(
    id = id,
    type = product.toPostageProductType(),
    heading = product.getDisplayName(context, selectedAddons.toList()),
    weight = weight,
    arrivalText = arrivalText,
    price = priceBreakdown,
    quantitySeLetter = getSeLetterValue(),
)

/**
 * matches() needs the whole string to fit the pattern, not just a part of it.
 */
private fun String.matchesPattern(): Boolean = ValidationPatterns.getPattern.matcher(this).matches()
