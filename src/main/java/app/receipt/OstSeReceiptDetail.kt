/*
 * Holds one receipt's display data: order and receipt identifiers, payment method and date, total
 * price, whether the receipt can be deleted, and its products. Each product carries resource ids
 * for its image and shipment type, plus a weight, a price string and a currency.
 */
package app.receipt

import app.checkout.FullPrice
import app.core.CardType
import com.zendeno.ost.data.Weight

data class OstSeReceiptDetail(
    val orderId: String,
    val paymentMethodInfo: CardType?,
    val paymentDate: String,
    val receiptNumber: String,
    val totalPrice: FullPrice,
    val isDeletable: Boolean,
    val products: List<Product>
) {
    data class Product(
        val itemId: String,
        val title: String,
        val imageRes: Int,
        val quantity: Int?,
        val shipmentTypeRes: Int,
        val weight: Weight,
        val price: String,
        val currency: String
    )
}
