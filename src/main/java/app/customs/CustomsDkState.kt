/*
 * Immutable snapshot of one customs payment flow: the item, pin code and invoice number it began
 * with, the fetched invoice, email, terms acceptance, chosen payment method, origin, a pending
 * navigation step and payment states.
 */
package app.customs

import app.analytics2.CustomsAndVatAnalytics
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.customs.repositories.CustomsInvoice
import com.zendeno.data.ItemId

data class CustomsDkState(
    val itemId: ItemId? = null,
    val shouldGoToStep: InvoiceFlowStep? = null,
    val pinCode: String? = null,
    val invoiceNumber: String = "",
    val invoice: CustomsInvoice? = null,
    val email: String? = null,
    val hasAcceptedTerms: Boolean = false,
    val selectedPaymentMethod: CustomsPaymentMethod? = null,
    val flowOrigin: CustomsAndVatAnalytics.ViewSource? = null,
    val overviewPaymentState: PaymentState? = null,
    val parentPaymentState: SysaLor? = null,
)
