/*
 * Turns checkout and catalog data into analytics events: each function passes a fixed event name
 * and a builder block to ZendeNoAnalytics.logGaBundle, which receives the data's fields as named
 * params. The cart-value events all send value, currency, tax and items; purchase also sends a
 * transaction id and shipping, and the two view-item events send only items. Each product is
 * converted with toBundle and sent in an array under "items". No state is kept, so calls may come
 * in any order.
 */
package com.zendeno.common.analytics

object Ga4Analytics {
    /**
     * value is the VAT-inclusive total and tax is the VAT share of it, e.g. value 125.0 with tax
     * 25.0 for 100.0 net at 25% VAT.
     */
    fun logAddPaymentInfo(data: Ga4AddPaymentInfoData) {
        ZendeNoAnalytics.logGaBundle(event = "add_payment_info") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            // A null payment type is left out of the bundle rather than sent as an empty param.
            if (data.paymentType != null) param("payment_type", data.paymentType)
            param("items", data.items.map { it.toBundle() }.toTypedArray())
        }
    }

    fun logAddToCart(data: Ga4AddToCartData) {
        ZendeNoAnalytics.logGaBundle(event = "add_to_cart") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            param("items", data.items.map { it.toBundle() }.toTypedArray())
        }
    }

    fun logBeginCheckout(data: Ga4BeginCheckoutData) {
        ZendeNoAnalytics.logGaBundle(event = "begin_checkout") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            if (data.paymentType != null) param("payment_type", data.paymentType)
            param("items", data.items.map { it.toBundle() }.toTypedArray())
        }
    }

    fun logPurchase(data: Ga4PurchaseData) {
        ZendeNoAnalytics.logGaBundle(event = "purchase") {
            // Purchase is the only event here that carries a transaction id.
            param("transaction_id", data.transactionId)
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            param("shipping", 0.0)  // Shipping is always reported as 0.
            if (data.paymentType != null) param("payment_type", data.paymentType)
            param("items", data.items.map { it.toBundle() }.toTypedArray())
        }
    }

    fun logRemoveFromCart(data: Ga4RemoveFromCartData) {
        ZendeNoAnalytics.logGaBundle(event = "remove_from_cart") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            param("items", data.items.map { it.toBundle() }.toTypedArray())
        }
    }

    fun logSelectItem(data: Ga4SelectItemData) {
        ZendeNoAnalytics.logGaBundle(event = "select_item") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            param("items", data.items.map { it.toBundle() }.toTypedArray())
        }
    }

    fun logViewCart(data: Ga4ViewCartData) {
        ZendeNoAnalytics.logGaBundle(event = "view_cart") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            param("items", data.items.map { it.toBundle() }.toTypedArray())
        }
    }

    /**
     * The single product is wrapped in a one-element array so items keeps the same array shape as
     * in the other events.
     */
    fun logViewItem(item: Ga4AnalyticsProduct) {
        ZendeNoAnalytics.logGaBundle(event = "view_item") {
            param("items", listOf(item.toBundle()).toTypedArray())
        }
    }

    /**
     * An empty list still logs the event, with an empty items array.
     */
    fun logViewItemList(items: List<Ga4AnalyticsProduct>) {
        ZendeNoAnalytics.logGaBundle(event = "view_item_list") {
            param("items", items.map { it.toBundle() }.toTypedArray())
        }
    }
}
