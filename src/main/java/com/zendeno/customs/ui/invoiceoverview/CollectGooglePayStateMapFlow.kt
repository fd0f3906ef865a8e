/*
 * Presents a flow of DK states as a flow of nullable overview payment states. Nothing is read
 * until collect runs.
 */
package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.customs.repositories.CustomsDkState
import com.zendeno.customs.repositories.CustomsInvoiceOverviewPaymentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CollectGooglePayStateMapFlow(
    private val flow: Flow<CustomsDkState>,
) : Flow<CustomsInvoiceOverviewPaymentState?> {
    override suspend fun collect(collector: FlowCollector<CustomsInvoiceOverviewPaymentState?>) {
        // Each call collects the wrapped flow anew. Every value, repeats and nulls included, is
        // forwarded through the mapping collector.
        flow.collect(CollectGooglePayStateMapCollector(collector))
    }
}
