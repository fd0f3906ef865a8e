/*
 * Sends GA4-style ecommerce events through ZendeNoAnalytics.logGaBundle, with one method per event
 * name. Each method copies the fields of its data holder into named parameters. It then converts
 * the product list with ItemBundleMapper.toBundle into an array under "items". The object keeps no
 * state, so the methods can be called in any order.
 */
package app.analytics2

import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.param

object EcommerceLogger {

    /**
     * Sends only the items array, with no value, currency or tax; an empty list yields an empty
     * array.
     */
    fun logViewItemList(items: List<Ga4AnalyticsProduct>) {
        ZendeNoAnalytics.logGaBundle("view_item_list") {
            param(
                "items",
                items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    /**
     * Wraps the single product in a one-element array so "items" has the same array shape as in
     * the list-based events.
     */
    fun logViewItem(item: Ga4AnalyticsProduct) {
        ZendeNoAnalytics.logGaBundle("view_item") {
            param(
                "items",
                listOf(ItemBundleMapper.toBundle(item)).toTypedArray()
            )
        }
    }

    fun logAddToCart(
        data: Ga4AddToCartData,
    ) {
        // "value" is the tax-inclusive total, and tax is also sent on its own; these keys recur in
        // every event below.
        ZendeNoAnalytics.logGaBundle("add_to_cart") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            param(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    fun logBeginCheckout(data: Ga4BeginCheckoutData) {
        ZendeNoAnalytics.logGaBundle("begin_checkout") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            // payment_type is added only when non-null, so a null type leaves the key out instead
            // of sending an empty value.
            data.paymentType?.let { param("payment_type", it) }
            param(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    fun logSelectItem(data: Ga4SelectItemData) {
        ZendeNoAnalytics.logGaBundle("select_item") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            param(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    fun logRemoveFromCart(data: Ga4RemoveFromCartData) {
        ZendeNoAnalytics.logGaBundle("remove_from_cart") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            param(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    fun logViewCart(data: Ga4ViewCartData) {
        ZendeNoAnalytics.logGaBundle("view_cart") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            param(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    fun logPurchase(data: Ga4PurchaseData) {
        ZendeNoAnalytics.logGaBundle("purchase") {
            // transaction_id is sent only by this event, tying the purchase to its order.
            param("transaction_id", data.transactionId)
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            // Shipping is always reported as 0.0, whatever the data holds.
            param("shipping", 0.0)
            data.paymentType?.let { param("payment_type", it) }
            param(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    fun logAddPaymentInfo(data: Ga4AddPaymentInfoData) {
        ZendeNoAnalytics.logGaBundle("add_payment_info") {
            param("value", data.valueIncludingTax)
            param("currency", data.currency)
            param("tax", data.tax)
            data.paymentType?.let { param("payment_type", it) }
            param(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }
}
