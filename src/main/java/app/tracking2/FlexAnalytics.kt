/*
 * Reports Flex delivery-change activity to analytics. Shopping steps (list view, item select,
 * begin checkout, purchase) go to EcommerceLogger as GA4 data built from an AnalyticsProduct.
 * Start, success, failure and option-possible go out as named events with string params. One
 * mutable location, set through setCurrentLocation, is attached only to start events. Because it
 * lives in a singleton object, every caller shares it and it stays until replaced.
 */
package app.tracking2

import com.zendeno.common.analytics.param
import app.analytics2.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import app.analytics2.EcommerceLogger
import app.analytics2.Ga4BeginCheckoutData
import app.analytics2.Ga4PurchaseData
import app.analytics2.Ga4SelectItemData
import com.zendeno.flex.analytics.AnalyticsProduct

internal object FlexAnalytics {
    /**
     * Null means start events carry no location param.
     */
    private var currentLocation: TrackingView? = null

    /**
     * Logs GA4 begin-checkout; the purchase event itself is sent by trackPaymentTransaction.
     */
    fun trackPurchase(paymentType: PaymentProvider, item: AnalyticsProduct) {
        val data = Ga4BeginCheckoutData(
            paymentType = paymentType.value,
            currency = item.flex.currency.orEmpty(),
            valueIncludingTax = item.flex.priceIncludingTax,
            tax = item.flex.vat,
            items = listOf(item.toProductEvent()),
        )
        EcommerceLogger.logBeginCheckout(data)
    }

    fun trackFlexFailed(
        isInitial: Boolean,
        reason: ConnectionError,
        error: String?,
        modeOfDelivery: String,
    ) {
        // isInitial picks the initial or modify event. The error param is left out when null, and
        // item_name is derived, e.g. mode "home" gives "Flex home".
        ZendeNoAnalytics.log((if (isInitial) AnalyticsEvent.FlexInitialFail else AnalyticsEvent.FlexModifyFail).eventName) {
            param("reason", reason.value)
            error?.let { param("error", it) }
            param("mode_of_delivery", modeOfDelivery)
            param("item_name", "Flex $modeOfDelivery")
        }
    }

    fun trackOptionPossible(shipmentId: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.FlexOptionPossible.eventName) {
            param("shipment_id", shipmentId)
        }
    }

    fun trackFlexStart(isInitial: Boolean, shipmentId: String, from: String?) {
        // The location is read once, so both branches report the same value.
        val location = currentLocation

        if (isInitial) {
            ZendeNoAnalytics.log(AnalyticsEvent.FlexInitialStart.eventName) {
                param("shipment_id", shipmentId)
                location?.let { param("location", it.value) }
            }
        } else {
            // Modify events name the id key "shipmentId" and may add "from"; initial events use
            // "shipment_id" and ignore from.
            ZendeNoAnalytics.log(AnalyticsEvent.FlexModifyStart.eventName) {
                param("shipmentId", shipmentId)
                location?.let { param("location", it.value) }
                from?.let { param("from", it) }
            }
        }
    }

    fun trackFlexSuccess(
        isInitial: Boolean,
        shipmentId: String,
        modeOfDelivery: String,
        distributionPoint: String?,
        proofOfDeliveryRequired: String?,
    ) {
        ZendeNoAnalytics.log((if (isInitial) AnalyticsEvent.FlexInitialSuccess else AnalyticsEvent.FlexModifySuccess).eventName) {
            param("shipment_id", shipmentId)
            param("mode_of_delivery", modeOfDelivery)
            // Null values are sent as "notApplicable", so both params are always present.
            param("proof_of_delivery_required", proofOfDeliveryRequired ?: "notApplicable")
            param("distribution_point", distributionPoint ?: "notApplicable")
            param("item_name", "Flex $modeOfDelivery")
        }
    }

    /**
     * Shares price, tax and currency with the begin-checkout data and adds the transaction id.
     */
    fun trackPaymentTransaction(paymentType: PaymentProvider, transactionId: String, item: AnalyticsProduct) {
        val data = Ga4PurchaseData(
            transactionId = transactionId,
            valueIncludingTax = item.flex.priceIncludingTax,
            currency = item.flex.currency.orEmpty(),
            tax = item.flex.vat,
            paymentType = paymentType.value,
            items = listOf(item.toProductEvent()),
        )
        EcommerceLogger.logPurchase(data)
    }

    fun trackProductAdded(item: AnalyticsProduct) {
        val data = Ga4SelectItemData(
            currency = item.flex.currency.orEmpty(),
            valueIncludingTax = item.flex.priceIncludingTax,
            tax = item.flex.vat,
            items = listOf(item.toProductEvent()),
        )
        EcommerceLogger.logSelectItem(data)
    }

    fun trackProductsViewed(items: List<AnalyticsProduct>) {
        // One event covers the whole list, with each product converted separately.
        EcommerceLogger.logViewItemList(items.map { it.toProductEvent() })
    }

    /**
     * Passing null clears the location for later start events.
     */
    fun setCurrentLocation(location: TrackingView?) {
        this.currentLocation = location
    }
}
