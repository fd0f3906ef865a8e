/*
 * Collector that reports every emitted OstCart to the analytics tracker as a checkout start.
 */
package app.shoppingcart

import analytics.AnalyticsTracker
import com.zendeno.ost.data.OstCart
import kotlinx.coroutines.flow.FlowCollector

internal val CartUpdateCollector = FlowCollector<OstCart> { cart ->
    AnalyticsTracker.instance.trackCheckoutStarted(cart)
}
