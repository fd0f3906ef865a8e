/*
 * Records app events for analytics. Address lookups, portokod views and purchases, customs forms,
 * Google Pay 3-D Secure outcomes, sender address choices, tutorials and product-list info go to
 * ZendeNoAnalytics as named events with key/value params. Cart, checkout and item-selection steps
 * go to Ga4Analytics as GA4 ecommerce data objects. Those GA4 calls share one shape: a currency, a
 * VAT-inclusive value, a tax figure and an item list, taken from a single cart item, the whole
 * cart, or a chosen product and price. Integer money amounts are divided by 100 before logging.
 */
package com.zendeno.ost.common.analytics

import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.Ga4AddPaymentInfoData
import com.zendeno.common.analytics.Ga4AddToCartData
import com.zendeno.common.analytics.Ga4Analytics
import com.zendeno.common.analytics.Ga4AnalyticsProduct
import com.zendeno.common.analytics.Ga4BeginCheckoutData
import com.zendeno.common.analytics.Ga4PurchaseData
import com.zendeno.common.analytics.Ga4RemoveFromCartData
import com.zendeno.common.analytics.Ga4SelectItemData
import com.zendeno.common.analytics.Ga4ViewCartData
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.param
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.data.CustomsDeclarationCategory
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.Weight

/**
 * Every method here only builds parameters and passes them to ZendeNoAnalytics or Ga4Analytics,
 * and none of them holds state between calls.
 */
object OstAnalytics {
    /**
     * Logs a generic select_content event whose content_type tells which lookup source was used.
     * The index is passed through unchanged, so the caller decides whether it counts from zero or
     * one.
     */
    fun logAddressLookupSelectContent(type: AddressLookupType, index: Int) {
        ZendeNoAnalytics.log("select_content") {
            param("content_type", type.toContentType())
            param("index", index)
        }
    }

    /**
     * Only the number of results a lookup search returned is recorded; no search text is logged.
     */
    fun logAddressLookupSearch(searchResultsCount: Int) {
        ZendeNoAnalytics.log("search") {
            param("count", searchResultsCount)
        }
    }

    /**
     * The days-until-expiry count is sent as a string under status, so 3 is logged as "3" rather
     * than a number, and negative values pass through as text too.
     */
    fun logPortokodViewed(daysUntilExpiry: Int, stampId: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.PortokodViewed) {
            param("status", daysUntilExpiry.toString())
            param("item_id", stampId)
        }
    }

    /**
     * Takes the same parameters as logPortokodViewed and differs only in the event, so both can be
     * matched per stamp through item_id.
     */
    fun logPortokodMarkedAsViewed(daysUntilExpiry: Int, stampId: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.PortokodMarkedAsViewed) {
            param("status", daysUntilExpiry.toString())
            param("item_id", stampId)
        }
    }

    fun logPortokodBought(
        weight: Weight,
        destinationCountry: OstCountry,
        centesimalTotalValue: Int,
        quantity: Int,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.PortokodBought) {
            param("weight", weight.grams)
            param("to_country", destinationCountry.countryCode)
            // The total arrives in hundredths and is divided by 100.0 before logging, so 2500 is
            // sent as 25.0. The Double division keeps fractions, so 1999 gives 19.99.
            param("value", centesimalTotalValue.toDouble() / 100.0)
            param("quantity", quantity)
        }
    }

    /**
     * Unlike the portokod total, value is already a Double and is logged as given, with no
     * scaling. The category is logged by its enum constant name, so renaming a constant changes
     * the logged value.
     */
    fun logCustomsFormCompleted(
        value: Double,
        currency: String,
        category: CustomsDeclarationCategory,
        productName: String,
        location: String,
        formType: String,
        itemCount: Int,
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.OstCustomsFormCompleted) {
            param("value", value)
            param("currency", currency)
            param("category", category.name)
            param("type", formType)
            param("product_name", productName)
            param("location", location)
            param("item_count", itemCount)
        }
    }

    /**
     * Removal and addition (below) build identical payloads from one cart item: its
     * price-breakdown currency, the VAT-inclusive value, the tax, and a single-element item list.
     */
    fun logGaRemoveFromCart(cartItem: OstCartItem<*>) {
        Ga4Analytics.logRemoveFromCart(
            Ga4RemoveFromCartData(
                currency = cartItem.item.priceBreakdown.currency,
                valueIncludingTax = getItemPriceWithVat(cartItem),
                tax = getItemVatCost(cartItem),
                items = listOf(cartItemToGa4Product(cartItem)),
            )
        )
    }

    fun logGaAddToCart(cartItem: OstCartItem<*>) {
        Ga4Analytics.logAddToCart(
            Ga4AddToCartData(
                currency = cartItem.item.priceBreakdown.currency,
                valueIncludingTax = getItemPriceWithVat(cartItem),
                tax = getItemVatCost(cartItem),
                items = listOf(cartItemToGa4Product(cartItem)),
            )
        )
    }

    /**
     * View cart, begin checkout, payment info and purchase all take currency from cart.total and
     * value, tax and items from the same helpers, so all four report the same figures for the same
     * cart.
     */
    fun logGaViewCart(cart: OstCart) {
        Ga4Analytics.logViewCart(
            Ga4ViewCartData(
                currency = cart.total.currency,
                valueIncludingTax = getFullPriceWithVat(cart),
                tax = getFullPriceVatCost(cart),
                items = cart.items.map { cartItemToGa4Product(it) }
            )
        )
    }

    fun logGaBeginCheckout(cart: OstCart) {
        Ga4Analytics.logBeginCheckout(
            Ga4BeginCheckoutData(
                null,
                currency = cart.total.currency,
                valueIncludingTax = getFullPriceWithVat(cart),
                tax = getFullPriceVatCost(cart),
                items = cart.items.map { cartItemToGa4Product(it) }
            )
        )
    }

    /**
     * Checkout progress is reported to GA4 as an add-payment-info event, using the chosen option's
     * analyticsName as the payment type.
     */
    fun logGaCheckoutProgress(cart: OstCart, option: CheckoutProgressOption) {
        Ga4Analytics.logAddPaymentInfo(
            Ga4AddPaymentInfoData(
                currency = cart.total.currency,
                valueIncludingTax = getFullPriceWithVat(cart),
                tax = getFullPriceVatCost(cart),
                items = cart.items.map { cartItemToGa4Product(it) },
                paymentType = option.analyticsName
            )
        )
    }

    /**
     * Money here comes from the passed FullPrice rather than a cart, divided by 100. For example,
     * a totalPriceWithVat of 1250 with a vatCost of 250 logs a value of 12.5 and a tax of 2.5. The
     * item list holds one product built from the list index, price and weight.
     */
    fun logGaSelectItem(item: OstProduct, index: Int, price: FullPrice, weight: Weight) {
        Ga4Analytics.logSelectItem(
            Ga4SelectItemData(
                currency = price.currency,
                valueIncludingTax = price.totalPriceWithVat.toDouble() / 100.0,
                tax = price.vatCost.toDouble() / 100.0,
                items = listOf(
                    item.toGa4AnalyticsProduct(index, price, weight)
                )
            )
        )
    }

    fun logGaEcommercePurchase(cart: OstCart, transactionId: String) {
        Ga4Analytics.logPurchase(
            Ga4PurchaseData(
                transactionId = transactionId,
                valueIncludingTax = getFullPriceWithVat(cart),
                currency = cart.total.currency,
                tax = getFullPriceVatCost(cart),
                paymentType = null,
                items = cart.items.map { cartItemToGa4Product(it) },
            )
        )
    }

    /**
     * These are pass-throughs, so callers must already have built the Ga4AnalyticsProduct values.
     */
    fun logGaViewItemList(items: List<Ga4AnalyticsProduct>) {
        Ga4Analytics.logViewItemList(items)
    }

    fun logGaViewItem(item: Ga4AnalyticsProduct) {
        Ga4Analytics.logViewItem(item)
    }

    /**
     * The three 3-D Secure events carry no parameters; only the event type tells triggered,
     * success and failure apart.
     */
    fun logGooglePayThreeDSTriggered() {
        ZendeNoAnalytics.log(AnalyticsEvent.OstGooglePayThreeDSTriggered)
    }

    fun logGooglePayThreeDSSuccess() {
        ZendeNoAnalytics.log(AnalyticsEvent.OstGooglePayThreeDSSuccess)
    }

    fun logGooglePayThreeDSFail() {
        ZendeNoAnalytics.log(AnalyticsEvent.OstGooglePayThreeDSFail)
    }

    fun logOstAddressSenderSaved(saveSender: Boolean) {
        ZendeNoAnalytics.log(AnalyticsEvent.OstAddressSenderSaved) {
            // The flag is logged as the string "enabled" or "disabled" under status, not as a
            // boolean.
            param("status", if (saveSender) "enabled" else "disabled")
        }
    }

    fun logOstAddressSenderAutofill(source: OstAddressSenderAutfillSource) {
        ZendeNoAnalytics.log(AnalyticsEvent.OstAddressSenderAutfill) {
            param("source", source.value)
        }
    }

    /**
     * Begin and complete log the same location parameter, so the two events can be paired per
     * location.
     */
    fun logTutorialBegin(location: OstDigitalStampTutorialLocation) {
        ZendeNoAnalytics.log(AnalyticsEvent.TutorialBegin) {
            param("location", location.loggingString)
        }
    }

    fun logTutorialComplete(location: OstDigitalStampTutorialLocation) {
        ZendeNoAnalytics.log(AnalyticsEvent.TutorialComplete) {
            param("location", location.loggingString)
        }
    }

    /**
     * status is "continue" when continueClicked is true and "cancel" otherwise. product_name comes
     * from productLabel, which logProductListInfoClicked also uses, so both events label a product
     * type the same way.
     */
    fun logProductListInfoAction(continueClicked: Boolean, type: ProductType) {
        ZendeNoAnalytics.log(AnalyticsEvent.OstProductListInfoAction) {
            param("product_name", productLabel(type))
            param("status", if (continueClicked) "continue" else "cancel")
        }
    }

    fun logProductListInfoClicked(type: ProductType) {
        ZendeNoAnalytics.log(AnalyticsEvent.OstProductListInfoClicked) {
            param("product_name", productLabel(type))
        }
    }

    /**
     * Each constant maps to a fixed content_type string in toContentType. A new constant needs a
     * branch there, because that when is used as an expression and will not compile unless it is
     * exhaustive.
     */
    enum class AddressLookupType {
        RenvaRen,
        PreviousRecipients,
    }

    /** The content_type logged for each lookup source (kept apart from the constant names). */
    private fun AddressLookupType.toContentType(): String = when (this) {
        AddressLookupType.RenvaRen -> "renvaren"
        AddressLookupType.PreviousRecipients -> "previous_recipients"
    }
}
