/*
 * Enumerates three payment error kinds: unaccepted terms, missing method, invalid email.
 */
package com.zendeno.customs.ui.invoiceoverview

enum class CustomsInvoicePaymentError {
    TermsNotAccepted,
    MissingPaymentMethod,
    InvalidEmail,
}
