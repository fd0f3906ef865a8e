/*
 * Holds an immutable snapshot of the invoice payment screen: invoice, payment-method selection,
 * terms, errors, dialog and loading flags.
 */
package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.customs.data.CustomsPaymentMethod

/**
 * All properties have defaults, so the no-argument instance has no invoice, no selection and
 * methods in Loading.
 */
data class CustomsInvoicePaymentState(
    val invoice: InvoiceData? = null,
    val isPaidAlready: Boolean = false,
    val paymentMethodsState: PaymentMethodData = PaymentMethodData(),
    val showSelectPaymentMethod: Boolean = false,
    val paymentMethods: List<CustomsPaymentMethod> = emptyList(),
    val hasAcceptedTerms: Boolean = false,
    val shouldScrollToBottom: Boolean = false,
    val errors: List<CustomsInvoicePaymentError> = emptyList(),
    val email: String? = null,
    val showRejectParcel: Boolean = false,
    val dialogData: DialogData? = null,
    val isLoadingPayment: Boolean = false,
)
