package app.tracking3

import datetime.LocalDate

/**
 * TrackingCustomsSyncData contains the customs invoice related data.
 */
data class TrackingCustomsSyncData(
    val state: CustomsInvoiceStatus,
    val invoicePostingDate: LocalDate?,
    val paymentExpiryDate: LocalDate?,
    val currency: String?,
    val totalCost: String?,
    val customsCost: String?,
    val handlingFee: String?
)
