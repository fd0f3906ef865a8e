package com.zendeno.customs.analytics

import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.data.ItemId
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Remembers where the customs flow was opened from, so the invoice events logged later in the flow
 * carry that origin. The activity sets the origin before the first invoice is loaded; until then
 * events are logged with NA.
 */
@Singleton
class CustomsAnalyticsStateHolder @Inject constructor() {

    var origin: CustomsAnalytics.Origin = CustomsAnalytics.Origin.NA

    /**
     * A pending invoice found from the More tab counts as a newly added invoice; every loaded
     * invoice opens the flow.
     */
    fun logCustomsAndVatInvoiceLoaded(itemId: ItemId) {
        if (origin == CustomsAnalytics.Origin.More) {
            CustomsAnalytics.logCustomsAndVatAdded(
                CustomsAnalytics.State.Pending,
                CustomsAnalytics.Source.InvoiceSearch,
                itemId.id
            )
        }
        ZendeNoAnalytics.log(AnalyticsEvent.CustomsAndVatOpenFlow) {
            param("origin", origin.loggingString)
            param("item_id", itemId.id)
        }
    }
}
