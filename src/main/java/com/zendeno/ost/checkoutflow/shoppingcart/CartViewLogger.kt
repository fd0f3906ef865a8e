/*
 * A flow collector that reports each received cart to analytics as a cart view event.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.data.OstCart
import kotlinx.coroutines.flow.FlowCollector

object CartViewLogger : FlowCollector<OstCart> {
    /**
     * Runs once per emitted cart, and the collecting coroutine waits until logging returns.
     */
    override suspend fun emit(value: OstCart) {
        logCart(value)
    }

    private suspend fun logCart(cart: OstCart) {
        OstAnalytics.logGaViewCart(cart)
    }
}
