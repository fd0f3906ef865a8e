/*
 * Turns app actions into analytics events through two loggers. Generic events with key-value
 * parameters go to tracking.AnalyticsTracker, which is imported as Analytics2Tracker because a
 * plain import would clash with this object's own name. Cart, product and purchase actions instead
 * build typed ecommerce data objects and hand them to EcommerceLogger. Every whole-cart method
 * takes currency from cart.total and value, tax and item summaries from the same CartFormatter
 * calls, so keep those methods in step when editing one. The object keeps no state, so calls can
 * come in any order.
 */
package analytics

import app.checkout.CustomsGoodsType
import app.checkout.FullPrice
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.Weight
import app.analytics2.AddPaymentInfoData
import app.analytics2.AddToCartData
import app.analytics2.AnalyticsEvent
import app.analytics2.EcommerceLogger
import app.analytics2.Ga4AnalyticsProduct
import app.analytics2.Ga4BeginCheckoutData
import app.analytics2.Ga4PurchaseData
import app.analytics2.Ga4RemoveFromCartData
import app.analytics2.Ga4SelectItemData
import app.analytics2.Ga4ViewCartData
import tracking.putInt
import tracking.AnalyticsTracker as Analytics2Tracker

object AnalyticsTracker {
    /**
     * Kinds of selectable content. The logged string comes from CartFormatter.lookupSourceName,
     * not directly from the constant's name.
     */
    enum class ContentType {
        RenvaRen,
        PreviousRecipients,
    }

    /**
     * The count goes out unchanged as an integer, so a search with no results logs 0.
     */
    fun trackSearch(count: Int) {
        Analytics2Tracker.logNamedEvent("search") { putInt("count", count) }
    }

    /**
     * Logs which kind of content was picked together with the index the caller passes.
     */
    fun trackContentSelect(type: ContentType, index: Int) {
        Analytics2Tracker.logNamedEvent("select_content") {
            putString("content_type", CartFormatter.lookupSourceName(type))
            putInt("index", index)
        }
    }

    /**
     * Unlike the Portokod price, value is logged as given, with no division by 100.
     */
    fun trackCustomsFormCompleted(
        value: Double,
        currency: String,
        category: CustomsGoodsType,
        productName: String,
        location: String,
        formType: String,
        itemCount: Int,
    ) {
        Analytics2Tracker.logEventWithParams(AnalyticsEvent.OstCustomsFormCompleted) {
            putDouble("value", value)
            putString("currency", currency)
            // Uses the enum constant's name, so renaming a CustomsGoodsType constant changes the
            // logged category.
            putString("category", category.name)
            putString("type", formType)
            putString("product_name", productName)
            putString("location", location)
            putInt("item_count", itemCount)
        }
    }

    /* Shopping */

    fun trackCartItemAdded(cartItem: OstCartItem) {
        // Currency comes from the item's own price rather than a cart total, and the items list
        // always holds exactly one summary.
        EcommerceLogger.logAddToCart(
            AddToCartData(
                currency = cartItem.item.price.currency,
                value = CartFormatter.itemPrice(cartItem),
                tax = CartFormatter.itemTax(cartItem),
                items = listOf(CartFormatter.toItemSummary(cartItem)),
            )
        )
    }

    fun trackCartViewed(cart: OstCart) {
        EcommerceLogger.logBeginCheckout(
            Ga4BeginCheckoutData(
                coupon = null,
                currency = cart.total.currency,
                value = CartFormatter.cartTotal(cart),
                tax = CartFormatter.cartTax(cart),
                items = cart.items.map { CartFormatter.toItemSummary(it) },
            )
        )
    }

    /**
     * The payment type is taken from option.analyticsName; the other fields match the other
     * whole-cart events.
     */
    fun trackCheckoutOption(cart: OstCart, option: CheckoutOption) {
        EcommerceLogger.logAddPaymentInfo(
            AddPaymentInfoData(
                currency = cart.total.currency,
                value = CartFormatter.cartTotal(cart),
                tax = CartFormatter.cartTax(cart),
                items = cart.items.map { CartFormatter.toItemSummary(it) },
                payment_type = option.analyticsName,
            )
        )
    }

    /**
     * The coupon is always null, and transactionId is passed through unchanged.
     */
    fun trackPurchase(cart: OstCart, transactionId: String) {
        EcommerceLogger.logPurchase(
            Ga4PurchaseData(
                transactionId = transactionId,
                currency = cart.total.currency,
                tax = CartFormatter.cartTax(cart),
                value = CartFormatter.cartTotal(cart),
                coupon = null,
                items = cart.items.map { CartFormatter.toItemSummary(it) },
            )
        )
    }

    /**
     * Mirrors trackCartItemAdded, so removing an item reports the same value, tax and summary that
     * adding it did.
     */
    fun trackCartItemRemoved(cartItem: OstCartItem) {
        EcommerceLogger.logRemoveFromCart(
            Ga4RemoveFromCartData(
                currency = cartItem.item.price.currency,
                value = CartFormatter.itemPrice(cartItem),
                tax = CartFormatter.itemTax(cartItem),
                items = listOf(CartFormatter.toItemSummary(cartItem)),
            )
        )
    }

    /**
     * The prices are in minor units and are divided by 100.0. For example, totalPriceWithVat 4500
     * with vat 900 logs value 45.0 and tax 9.0.
     */
    fun trackProductViewed(item: OstProduct, index: Int, price: FullPrice, weight: Weight) {
        EcommerceLogger.logSelectItem(
            Ga4SelectItemData(
                currency = price.currency,
                value = price.totalPriceWithVat.toDouble() / 100.0,
                tax = price.vat.toDouble() / 100.0,
                items = listOf(CartFormatter.productSummary(item, index, price, weight)),
            )
        )
    }

    fun trackCheckoutStarted(cart: OstCart) {
        EcommerceLogger.logViewCart(
            Ga4ViewCartData(
                currency = cart.total.currency,
                value = CartFormatter.cartTotal(cart),
                tax = CartFormatter.cartTax(cart),
                items = cart.items.map { CartFormatter.toItemSummary(it) },
            )
        )
    }

    /**
     * Forwards a prebuilt product unchanged. The caller builds the whole payload.
     */
    fun trackEvent(item: Ga4AnalyticsProduct) {
        EcommerceLogger.logViewItem(item)
    }

    /**
     * Forwards a whole list in one call rather than logging one event per product.
     */
    fun trackEvents(items: List<Ga4AnalyticsProduct>) {
        EcommerceLogger.logViewItemList(items)
    }

    /**
     * The three Google Pay 3DS events below carry no parameters, only the event identity.
     */
    fun trackGooglePayThreeDsFail() {
        Analytics2Tracker.logEvent(AnalyticsEvent.OstGooglePayThreeDSFail)
    }

    fun trackGooglePayThreeDsSuccess() {
        Analytics2Tracker.logEvent(AnalyticsEvent.OstGooglePayThreeDSSuccess)
    }

    fun trackGooglePayThreeDsTriggered() {
        Analytics2Tracker.logEvent(AnalyticsEvent.OstGooglePayThreeDSTriggered)
    }

    /* Sender address */

    fun trackAddressAutofill(source: AutofillSource) {
        // Logs source.value rather than the enum name.
        Analytics2Tracker.logEventWithParams(AnalyticsEvent.OstAddressSenderAutfill) {
            putString("source", source.value)
        }
    }

    fun trackAddressSaved(saved: Boolean) {
        Analytics2Tracker.logEventWithParams(AnalyticsEvent.OstAddressSenderSaved) {
            // Maps true to "enabled" and false to "disabled".
            putString("status", if (saved) "enabled" else "disabled")
        }
    }

    /* Portokod */

    fun trackPortokodBought(weight: Weight, destinationCountry: OstCountry, price: Int, quantity: Int) {
        Analytics2Tracker.logEventWithParams(AnalyticsEvent.PortokodBought) {
            // Weight is sent as whole grams.
            putInt("weight", weight.grams)
            putString("to_country", destinationCountry.countryCode)
            // The price is converted to Double before dividing, so 2950 logs 29.5 instead of being
            // truncated to 29 by integer division.
            putDouble("value", price.toDouble() / 100)
            putInt("quantity", quantity)
        }
    }

    fun trackPortokodMarkedAsViewed(status: Int, stampId: String) {
        Analytics2Tracker.logEventWithParams(AnalyticsEvent.PortokodMarkedAsViewed) {
            // The integer status is sent as text, so 2 becomes "2". This matches
            // trackPortokodViewed.
            putString("status", "$status")
            putString("item_id", stampId)
        }
    }

    fun trackPortokodViewed(status: Int, stampId: String) {
        Analytics2Tracker.logEventWithParams(AnalyticsEvent.PortokodViewed) {
            putString("status", "$status")
            putString("item_id", stampId)
        }
    }

    /* Tutorials */

    fun trackTutorialBegin(location: TutorialLocation) {
        Analytics2Tracker.logEventWithParams(AnalyticsEvent.TutorialBegin) {
            // Both tutorial events log location.loggingString under the same key, so a begin event
            // and its complete event share a location value.
            putString("location", location.loggingString)
        }
    }

    fun trackTutorialComplete(location: TutorialLocation) {
        Analytics2Tracker.logEventWithParams(AnalyticsEvent.TutorialComplete) {
            putString("location", location.loggingString)
        }
    }
}
