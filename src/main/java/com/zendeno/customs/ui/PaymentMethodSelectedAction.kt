/*
 * Forwards the CustomsPaymentMethod the user picked, unchanged, to the invoice overview view
 * model's onPaymentMethodSelected handler.
 */
package com.zendeno.customs.ui

import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.customs.ui.invoiceoverview.CustomsInvoiceOverviewViewModel

internal class PaymentMethodSelectedAction(
    private val model: CustomsInvoiceOverviewViewModel
) : (CustomsPaymentMethod) -> Unit {
    override fun invoke(paymentMethod: CustomsPaymentMethod) {
        model.onPaymentMethodSelected(paymentMethod)
    }
}
