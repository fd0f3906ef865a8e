/*
 * Immutable snapshot of invoice payment data: the invoice, paid flag, payment methods, terms
 * acceptance, errors, email, dialog and loading flags.
 */
package app.validation

import app.customs.model.CustomsInvoice
import app.customs.model.PaymentMethodData
import com.zendeno.customs.data.CustomsPaymentMethod

/**
 * All fields have defaults, so the no-argument constructor gives an empty starting state; update
 * it through copy().
 */
data class CustomsInvoicePaymentState(
    val invoice: CustomsInvoice? = null,
    val isPaidAlready: Boolean = false,
    val paymentMethodsState: PaymentMethodData = PaymentMethodData(),
    val showSelectPaymentMethod: Boolean = false,
    val paymentMethods: List<CustomsPaymentMethod> = emptyList(),
    val hasAcceptedTerms: Boolean = false,
    val shouldScrollToBottom: Boolean = false,
    val errors: List<ValidationError> = emptyList(),
    val email: String? = null,
    val showRejectParcel: Boolean = false,
    val dialogData: DialogState? = null,
    val isLoadingPayment: Boolean = false,
)
