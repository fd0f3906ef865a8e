/*
 * Adapts a collector of payment states to accept whole DK states, passing on each state's overview
 * payment state, null included.
 */
package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.customs.repositories.CustomsDkState
import com.zendeno.customs.repositories.CustomsInvoiceOverviewPaymentState
import kotlinx.coroutines.flow.FlowCollector

internal class CollectGooglePayStateMapCollector(
    private val collector: FlowCollector<CustomsInvoiceOverviewPaymentState?>,
) : FlowCollector<CustomsDkState> {
    override suspend fun emit(value: CustomsDkState) {
        collector.emit(value.overviewPaymentState)
    }
}
