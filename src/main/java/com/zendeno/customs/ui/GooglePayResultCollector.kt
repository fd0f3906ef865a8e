/*
 * Reads a Google Pay result held in a Compose State and, when one is present, hands it to the
 * onResult callback.
 */
package com.zendeno.customs.ui

import androidx.compose.runtime.State
import com.zendeno.adyen.GooglePayData
import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class GooglePayResultCollector(
    private val model: CustomsInvoiceOverviewViewModel,
    private val onResult: (GooglePayData) -> Unit,
    private val state: State<GooglePayData?>,
) {
    fun collect() {
        val googlePayData = state.value
        if (googlePayData != null) {
            // A null value means no result yet, and nothing runs; otherwise the view model hears
            // about it first, then onResult gets the data.
            model.onOpenGooglePayHandled()
            onResult(googlePayData)
        }
    }
}
