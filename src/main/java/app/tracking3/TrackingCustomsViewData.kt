package app.tracking3

import org.threeten.bp.Instant as Timestamp

/**
 * TrackingCustomsViewData contains the customs invoice related metadata.
 */
data class TrackingCustomsViewData(
    val state: CustomsInvoiceStatus,
    val invoicePostingInstant: Timestamp?,
    val paymentExpiryInstant: Timestamp?,
    val softDeadlineInterval: Int
)
