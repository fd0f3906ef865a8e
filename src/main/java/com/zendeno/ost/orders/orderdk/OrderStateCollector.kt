package com.zendeno.ost.orders.orderdk

import com.zendeno.ost.orders.OstDkOrderState
import kotlinx.coroutines.flow.FlowCollector

/** Loads the order each time the shared order state carries an order id. */
internal class OrderStateCollector(private val viewModel: OstDkOrderViewModel) : FlowCollector<OstDkOrderState> {
    /**
     * Emissions without an order id are ignored, leaving the current view state unchanged.
     */
    override suspend fun emit(value: OstDkOrderState) {
        value.orderId?.let { orderId -> viewModel.init(orderId, value.openedFromCheckout) }
    }
}
