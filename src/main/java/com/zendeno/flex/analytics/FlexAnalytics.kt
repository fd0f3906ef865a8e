/*
 * Turns Flex delivery-change steps into analytics events. Start, fail, success and option-possible
 * events go through ZendeNoAnalytics.log with named params. List views, item selection, checkout
 * and purchase go through Ga4Analytics, with each product first converted by toAnalyticsProduct.
 * The start, fail and success methods choose an initial or a modify event from isInitial. The
 * mutable location is shared state and must be set before logFlexStart for the start event to
 * carry it.
 */
package com.zendeno.flex.analytics

import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.Ga4Analytics
import com.zendeno.common.analytics.Ga4BeginCheckoutData
import com.zendeno.common.analytics.Ga4PurchaseData
import com.zendeno.common.analytics.Ga4SelectItemData
import com.zendeno.common.analytics.ZendeNoAnalytics

object FlexAnalytics {

    /**
     * Held across calls and read only by logFlexStart; when it is null, the location param is left
     * out. Nothing here clears it, so a value set earlier stays until it is replaced.
     */
    var location: FlexEnterLocation? = null

    fun logFlexStart(
        isInitial: Boolean,
        shipmentId: String,
        fromModeOfDelivery: String?,
    ) {
        // Takes one snapshot of the shared var, so both branches log the same value even if it is
        // reassigned during the call.
        val location = location
        if (isInitial) {
            ZendeNoAnalytics.log(AnalyticsEvent.FlexInitialStart) {
                param("shipment_id", shipmentId)
                location?.let { param("location", it.value) }
            }
        } else {
            ZendeNoAnalytics.log(AnalyticsEvent.FlexModifyStart) {
                param("shipmentId", shipmentId)
                location?.let { param("location", it.value) }
                // The from param is added only to modify starts, and only when the previous mode
                // is known.
                fromModeOfDelivery?.let { param("from", it) }
            }
        }
    }

    fun logFlexFail(
        isInitial: Boolean,
        reason: FlexErrorReason,
        error: String?,
        modeOfDelivery: String,
    ) {
        // isInitial chooses only the event; both cases log the same params.
        ZendeNoAnalytics.log(
            if (isInitial) AnalyticsEvent.FlexInitialFail
            else AnalyticsEvent.FlexModifyFail
        ) {
            param("reason", reason.value)
            error?.let { param("error", it) }
            param("mode_of_delivery", modeOfDelivery)
            // Prefixes the mode, e.g. mode home gives "Flex home", the same form as the itemName
            // built by toAnalyticsData.
            param("item_name", "Flex $modeOfDelivery")
        }
    }

    fun logFlexSuccess(
        isInitial: Boolean,
        shipmentId: String,
        modeOfDelivery: String,
        distributionPointId: String?,
        proofOfDeliveryRequired: String?
    ) {
        ZendeNoAnalytics.log(
            if (isInitial) AnalyticsEvent.FlexInitialSuccess
            else AnalyticsEvent.FlexModifySuccess
        ) {
            param("shipment_id", shipmentId)
            param("mode_of_delivery", modeOfDelivery)
            // A null value is logged as the literal notApplicable instead of being left out, so
            // the success event always carries both keys.
            param("proof_of_delivery_required", proofOfDeliveryRequired ?: "notApplicable")
            param("distribution_point", distributionPointId ?: "notApplicable")
            param("item_name", "Flex $modeOfDelivery")
        }
    }

    fun logFlexOptionPossible(shipmentId: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.FlexOptionPossible) {
            param("shipment_id", shipmentId)
        }
    }

    fun logViewDeliveryOptions(items: List<AnalyticsProduct>) {
        // Each product becomes a Ga4AnalyticsProduct with quantity 1 before the list view is
        // logged; logViewOptionalServicePoints below does the same.
        Ga4Analytics.logViewItemList(items.map { it.toAnalyticsProduct() })
    }

    fun logViewOptionalServicePoints(items: List<AnalyticsProduct>) {
        Ga4Analytics.logViewItemList(items.map { it.toAnalyticsProduct() })
    }


    fun logViewOptionalServicePointDetails(item: AnalyticsProduct) {
        // Value and tax come from the product's flex data in whole currency units; a null currency
        // becomes an empty string, the same fallback toAnalyticsProduct uses.
        Ga4Analytics.logSelectItem(
            Ga4SelectItemData(
                currency = item.flex.currency ?: "",
                valueIncludingTax = item.flex.priceIncludingTax,
                tax = item.flex.vat,
                items = listOf(item.toAnalyticsProduct())
            )
        )
    }

    fun logBeginCheckout(paymentType: AnalyticsPaymentType, item: AnalyticsProduct) {
        // The payment type is logged as its string value, e.g. Swish gives "swish".
        Ga4Analytics.logBeginCheckout(
            Ga4BeginCheckoutData(
                paymentType = paymentType.value,
                currency = item.flex.currency ?: "",
                valueIncludingTax = item.flex.priceIncludingTax,
                tax = item.flex.vat,
                items = listOf(item.toAnalyticsProduct())
            )
        )
    }

    fun logPurchase(paymentType: AnalyticsPaymentType, transactionId: String, item: AnalyticsProduct) {
        // transactionId is passed through as given; value, tax and currency are taken from the
        // single product, as in logBeginCheckout.
        Ga4Analytics.logPurchase(
            Ga4PurchaseData(
                transactionId = transactionId,
                valueIncludingTax = item.flex.priceIncludingTax,
                currency = item.flex.currency ?: "",
                tax = item.flex.vat,
                paymentType = paymentType.value,
                items = listOf(item.toAnalyticsProduct())
            )
        )
    }
}
