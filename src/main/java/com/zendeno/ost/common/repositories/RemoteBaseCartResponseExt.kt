/*
 * Extension functions and properties that turn a cart response into app-level values: saved card,
 * product, confirmation time, invoice email, receipt number, paid status and payment method info.
 * Several read only the first cart item and ignore the rest. confirmationTime instead scans every
 * item.
 */
package com.zendeno.ost.common.repositories

import app.core.SupportedCountry
import com.zendeno.common.utils.PaymentMethodInfo
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ost.api.cart.RemoteBaseCartResponse
import com.zendeno.ost.api.cart.RemoteDkCartResponse
import com.zendeno.ost.api.cart.RemoteSeCartResponse
import com.zendeno.ost.api.products.ApiObjectTransformer
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.PaymentMethod
import org.threeten.bp.Instant

/**
 * Null when there are no items or any link in the chain is null; SupportedCountry.valueOf matches
 * the country by name and throws if no constant has that name.
 */
fun RemoteBaseCartResponse.toCardPaymentMethodOrNull(country: ZendeNoCountry): PaymentMethod.SavedCreditCardPaymentMethod? {
    return items.firstOrNull()?.content?.bookingInfo?.payment?.easyPayment?.toSavedCreditCardPaymentMethod(SupportedCountry.valueOf(country.name))
}

/**
 * Picks the DK or SE transformer by the product's concrete subtype; any other subtype gives null.
 */
fun RemoteBaseCartResponse.CartItem.CartProduct.toOstProductOrNull(country: OstCountry): OstProduct? = when (this) {
    is RemoteDkCartResponse.DkCartItem.DkCartProduct -> with(ApiObjectTransformer) { toOstDkProductOrNull(country) }
    is RemoteSeCartResponse.SeCartItem.SeCartProduct -> with(ApiObjectTransformer) { toOstSeProductOrNull(country) }
    else -> null
}

/**
 * The latest paymentDate across all items, skipping nulls; null if no item has one.
 */
val RemoteBaseCartResponse.confirmationTime: Instant?
    get() = items.mapNotNull { it.paymentDate }.maxOrNull()

val RemoteBaseCartResponse.invoiceEmail: String?
    get() = items.firstOrNull()?.invoiceEmail

val RemoteBaseCartResponse.receiptNumber
    get() = items.firstOrNull()?.content?.bookingInfo?.payment?.receiptNumber

/**
 * Exact, case-sensitive match; any other status, including null, counts as unpaid.
 */
fun RemoteBaseCartResponse.CartItem.isPaidFor() = "COMPLETED" == this.paymentStatus || "PAID" == this.paymentStatus

fun RemoteBaseCartResponse.toPaymentMethodInfoOrNull(): PaymentMethodInfo? {
    // Each value prefers paymentDetails and falls back to bookingInfo on its own, so method and
    // sub-method may come from different sources.
    val paymentMethod = items.firstOrNull()?.paymentInfo?.paymentDetails?.paymentMethod ?:
    items.firstOrNull()?.content?.bookingInfo?.payment?.paymentMethod
    val subPaymentMethod = items.firstOrNull()?.paymentInfo?.paymentDetails?.subPaymentMethod ?:
    items.firstOrNull()?.content?.bookingInfo?.payment?.subPaymentMethod

    return PaymentMethodInfo.fromPaymentInfoStringsOrNull(
        paymentMethod,
        subPaymentMethod
    )
}
