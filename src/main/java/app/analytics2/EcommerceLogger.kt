package app.analytics2

/**
 * Builds one bundle per GA4 ecommerce event; the event names and keys follow the GA4 recommended
 * ecommerce schema.
 */
object EcommerceLogger {

    /**
     * An empty list still logs the event, with an empty items array.
     */
    fun logViewItemList(items: List<Ga4AnalyticsProduct>) {
        AnalyticsTracker.logGaBundle("view_item_list") {
            putParcelableArray(
                "items",
                items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    /**
     * A single product is still wrapped in an array because the items key always holds an array.
     */
    fun logViewItem(item: Ga4AnalyticsProduct) {
        AnalyticsTracker.logGaBundle("view_item") {
            putParcelableArray(
                "items",
                listOf(ItemBundleMapper.toBundle(item)).toTypedArray()
            )
        }
    }

    fun logAddToCart(
        data: Ga4AddToCartData,
    ) {
        AnalyticsTracker.logGaBundle("add_to_cart") {
            putDouble("value", data.valueIncludingTax)
            putString("currency", data.currency)
            putDouble("tax", data.tax)
            putParcelableArray(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    fun logBeginCheckout(data: Ga4BeginCheckoutData) {
        AnalyticsTracker.logGaBundle("begin_checkout") {
            putDouble("value", data.valueIncludingTax)
            putString("currency", data.currency)
            putDouble("tax", data.tax)
            // Null paymentType omits the key rather than logging an empty value.
            data.paymentType?.let { putString("payment_type", it) }
            putParcelableArray(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    fun logSelectItem(data: Ga4SelectItemData) {
        AnalyticsTracker.logGaBundle("select_item") {
            putDouble("value", data.valueIncludingTax)
            putString("currency", data.currency)
            putDouble("tax", data.tax)
            putParcelableArray(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    fun logRemoveFromCart(data: Ga4RemoveFromCartData) {
        AnalyticsTracker.logGaBundle("remove_from_cart") {
            putDouble("value", data.valueIncludingTax)
            putString("currency", data.currency)
            putDouble("tax", data.tax)
            putParcelableArray(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    fun logViewCart(data: Ga4ViewCartData) {
        AnalyticsTracker.logGaBundle("view_cart") {
            putDouble("value", data.valueIncludingTax)
            putString("currency", data.currency)
            putDouble("tax", data.tax)
            putParcelableArray(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    /**
     * Price sums are reported as value and tax; nothing is added for shipping.
     */
    fun logPurchase(data: Ga4PurchaseData) {
        AnalyticsTracker.logGaBundle("purchase") {
            putString("transaction_id", data.transactionId)
            putDouble("value", data.valueIncludingTax)
            putString("currency", data.currency)
            putDouble("tax", data.tax)
            // Shipping is always reported as zero, whatever the order contains.
            putDouble("shipping", 0.0)
            data.paymentType?.let { putString("payment_type", it) }
            putParcelableArray(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }

    /**
     * Same layout as logBeginCheckout: value includes tax, and payment_type is present only when
     * known.
     */
    fun logAddPaymentInfo(data: Ga4AddPaymentInfoData) {
        AnalyticsTracker.logGaBundle("add_payment_info") {
            putDouble("value", data.valueIncludingTax)
            putString("currency", data.currency)
            putDouble("tax", data.tax)
            data.paymentType?.let { putString("payment_type", it) }
            putParcelableArray(
                "items",
                data.items.map(ItemBundleMapper::toBundle).toTypedArray()
            )
        }
    }
}
