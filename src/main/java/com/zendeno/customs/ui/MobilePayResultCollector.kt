/*
 * Checks a Compose State for MobilePay transaction information and, when it is present, tells the
 * view model the open request was handled before passing the data to onResult.
 */
package com.zendeno.customs.ui

import androidx.compose.runtime.State
import com.zendeno.customs.repositories.CustomsMobilePayTransactionInformation
import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class MobilePayResultCollector(
    private val model: CustomsInvoiceOverviewViewModel,
    private val onResult: (CustomsMobilePayTransactionInformation) -> Unit,
    private val state: State<CustomsMobilePayTransactionInformation?>,
) {
    fun collect() {
        val transactionInformation = state.value
        // A null value means no transaction yet, and nothing runs; each call with a non-null value
        // repeats both steps.
        if (transactionInformation != null) {
            model.onOpenMobilePayHandled()
            onResult(transactionInformation)
        }
    }
}
