/*
 * Logs analytics when an invoice item is selected: first a pending added event only when origin is
 * More, then always an open-flow event with origin and item id. origin stays NA until the caller
 * sets it.
 */
package invoice

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.analytics2.CustomsAndVatAnalytics
import app.analytics2.CustomsAndVatAnalytics.AddSource
import app.analytics2.CustomsAndVatAnalytics.CustomsStatus
import app.analytics2.CustomsAndVatAnalytics.ViewSource

class InvoiceItemTracker() {
    var origin: ViewSource = ViewSource.NA

    fun onItemSelected(itemId: String) {
        if (origin == ViewSource.More) {
            CustomsAndVatAnalytics.logAdded(CustomsStatus.Pending, AddSource.InvoiceSearch, itemId)
        }
        AnalyticsTracker.log(AnalyticsEvent.CustomsAndVatOpenFlow) {
            putString("origin", origin.loggingString)
            putString("item_id", itemId)
        }
    }
}
