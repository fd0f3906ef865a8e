/*
 * Extension functions read a cart response, mostly its first item, giving its id, receipt number,
 * saved card and card type; they also test a cart's status and map content to a product. Most use
 * items.firstOrNull() with safe calls, so an empty list gives null.
 */
package app.cart.mapping

import app.time.Timestamp
import app.core.CardType
import app.core.SupportedCountry
import api.products.ProductMapper
import com.zendeno.ost.api.cart.CartApi
import com.zendeno.ost.api.cart.RemoteDkCartResponse
import com.zendeno.ost.api.cart.RemoteSeCartResponse
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.PaymentMethod

fun CartApi.collectFirstValue(): Timestamp? {
    // Takes the created value of the last item that has one; with no such item the result is null.
    return items.mapNotNull { it.created }.lastOrNull()
}

fun CartApi.getFirstItemCode(): String? = items.firstOrNull()?.id

fun CartApi.getFirstProductName(): String? = items.firstOrNull()?.content?.payment?.payment?.receiptNumber

/**
 * Exact, case-sensitive match on the title.
 */
fun CartApi.Cart.isPaidOrCompleted(): Boolean = title == "COMPLETED" || title == "PAID"

fun CartApi.getSavedCreditCardPayment(country: SupportedCountry): PaymentMethod.SavedCreditCardPaymentMethod? =
    items.firstOrNull()?.content?.payment?.payment?.easyPayment?.toSavedCreditCardPaymentMethod(country)

fun CartApi.Cart.CartContent.toOstProduct(country: OstCountry): OstProduct? {
    // Only the two product subtypes map through ProductMapper; any other content gives null.
    return when (this) {
        is RemoteDkCartResponse.DkCartItem.DkCartProduct -> ProductMapper.instance.toDkProduct(this, country)
        is RemoteSeCartResponse.SeCartItem.SeCartProduct -> ProductMapper.instance.toSeProduct(this, country)
        else -> {
            null
        }
    }
}

// Status payment details take precedence; the cart content's payment is the fallback.
fun CartApi.getServicePointInfo(): CardType {
    val item = items.firstOrNull()
    // Each argument falls back on its own, so the two can come from different sources; with no
    // items both are null.
    return CardType.create(
        maskedCreditCardNumber = item?.status?.paymentDetails?.paymentMethod ?: item?.content?.payment?.payment?.paymentMethod,
        subPaymentMethod = item?.status?.paymentDetails?.subPaymentMethod ?: item?.content?.payment?.payment?.subPaymentMethod
    )
}
