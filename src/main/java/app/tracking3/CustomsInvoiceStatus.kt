package app.tracking3

/** Payment state of a customs invoice as the backend reports it. */
enum class CustomsInvoiceStatus {
    Pending,
    Paid,
    Rejected,
}
