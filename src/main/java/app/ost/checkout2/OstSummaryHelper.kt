/*
 * Turns an order confirmation into inbox list items and picks a delivery product for a type and
 * weight. The public functions only forward to private builders. The letter summary keeps the
 * SeLetter cart items that are not expired and reports their total quantity and an expiry date.
 * The address summary keeps the AddressOrder items that are not flagged isNotInformed and reports
 * one product name, a count of the other items and a receiver name. Both builders return null when
 * no item passes their filter.
 */
package app.ost.checkout2

import android.content.Context
import app.cart.mapping.ProductPicker
import app.core.DateFormats
import app.delivery.types.ProductHelpers
import app.delivery.types.ProductType
import app.inbox.ListItem
import app.ost.mapping.toSeSelectedProduct
import app.resources2.OstResourceIds
import app.resources2.StringIds
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.Weight

fun selectSeProduct(products: List<OstProduct>, productType: ProductType, weight: Weight?): OstSeSelectedProduct? {
    return findSeProduct(
        products,
        productType,
        weight,
    )
}

fun letterSummary(order: OrderConfirmation, context: Context) = buildLetterSummary(order, context)

fun addressOrderSummary(order: OrderConfirmation, context: Context) =
    buildAddressOrderSummary(order, context)

private fun findSeProduct(
    products: List<OstProduct>,
    productType: ProductType,
    weight: Weight?,
): OstSeSelectedProduct? {
    // ProductPicker chooses the product from the type and weight; a null result passes straight
    // through as a null selection.
    val selectedProduct: OstSeProduct? = ProductPicker.pickProduct(
        products,
        productType = productType,
        weight = weight,
    )
    return selectedProduct?.toSeSelectedProduct(weight)
}

private fun buildLetterSummary(order: OrderConfirmation, context: Context): ListItem.NotSentLetterCode? {
    val items = order.items.map { it.cartItem }.filterIsInstance<OstCartItem.SeLetter>()
    val validItems = items.filter { !it.isExpired }
    if (validItems.isEmpty()) return null
    // The total sums each item's quantity, so letters with quantities 1 and 3 give 4.
    val totalQty = validItems.sumOf { it.item.quantity }
    // The date comes from the last valid item only, and the !! throws if that item has no expiry
    // date.
    val expiryDate = validItems.last().expiryDate!!
    val orderId = order.cartId
    val date = context.resources.getQuantityString(OstResourceIds.ost_postageBoughtPortokod_label, totalQty)
    // totalQty appears twice: first it selects the plural form, then it fills the format argument
    // next to the formatted date.
    val text = context.resources.getQuantityString(
        OstResourceIds.ost_postageBoughtPortokodDate_text,
        totalQty,
        totalQty,
        DateFormats.dateFormat.format(expiryDate),
    )
    return ListItem.NotSentLetterCode(orderId, date, text)
}

private fun buildAddressOrderSummary(order: OrderConfirmation, context: Context): ListItem.NotSentWaybill? {
    val items = order.items.map { it.cartItem }.filterIsInstance<OstCartItem.AddressOrder>()
    val validItems = items.filter { !it.isNotInformed }
    if (validItems.isEmpty()) return null
    // The cast throws a ClassCastException if the last item holds some other product type.
    val product = validItems.last().item as OstSeSelectedProduct
    val orderId = order.cartId
    val contactName = validItems.last().receiver.name
    val name = ProductHelpers.getDisplayName(product.product, context, product.selectedAddons.toList())
    // The extra text counts the valid items other than the named last one, so three valid items
    // give an extra count of 2.
    val extras = if (validItems.size > 1) {
        context.getString(
            StringIds.ost_se_receipt_extra_products,
            validItems.size - 1,
        )
    } else {
        null
    }
    // A null extras value drops out, which leaves only the product name.
    val text = listOfNotNull(name, extras).joinToString(" ")
    return ListItem.NotSentWaybill(orderId, text, contactName)
}
