/*
 * Checks whether the invoice's tracked item has a subscription key by looking up its tracking
 * details in the view model's database.
 */
package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.customs.repositories.CustomsInvoice
import kotlinx.coroutines.CoroutineScope

internal class HasSubscriptionItem(
    private val invoice: CustomsInvoice,
    private val viewModel: CustomsInvoiceOverviewViewModel,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Only the first matching row counts. No row, or a row with a null key, yields false.
        val item = viewModel.trackingDatabase.trackingDetailsQueries.selectDetailsItem(invoice.itemId).executeAsList().firstOrNull()
        return item?.subscriptionKey != null
    }
}
