/*
 * Forwards each change of the terms checkbox, as a Boolean, to the invoice overview view model's
 * onAcceptTermsChanged.
 */
package com.zendeno.customs.ui

import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class AcceptTermsChangedAction(private val model: CustomsInvoiceOverviewViewModel) :
    (Boolean) -> Unit {
    override fun invoke(accepted: Boolean) {
        model.onAcceptTermsChanged(accepted)
    }
}
