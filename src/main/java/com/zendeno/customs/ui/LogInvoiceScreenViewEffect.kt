/*
 * Logs one analytics screen view, chosen by the payment state currently held in a Compose State.
 */
package com.zendeno.customs.ui

import androidx.compose.runtime.State
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.customs.ui.invoiceoverview.CustomsInvoicePaymentState

internal class LogInvoiceScreenViewEffect(private val state: State<CustomsInvoicePaymentState>) {
    fun logScreenView() {
        val isPaid = state.value.isPaidAlready

        // Example: isPaidAlready true logs CustomsInvoice; false logs REKSlipRequired.
        log(if (isPaid) AnalyticsScreenView.CustomsInvoice else AnalyticsScreenView.REKSlipRequired)
    }
}
