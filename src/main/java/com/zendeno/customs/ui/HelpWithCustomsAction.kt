/*
 * Logs the invoice FAQ click to analytics, then tells the invoice overview view model that customs
 * help was requested.
 */
package com.zendeno.customs.ui

import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class HelpWithCustomsAction(private val model: CustomsInvoiceOverviewViewModel) :
    () -> Unit {
    override fun invoke() {
        CustomsAnalytics.logInvoiceFaqClicked()
        model.onHelpWithCustomsClicked()
    }
}
