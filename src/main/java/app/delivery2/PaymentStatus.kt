package app.delivery2

/** State of a customs payment for an item; stored through PaymentStatusAdapters. */
enum class PaymentStatus {
    Pending,
    Paid,
    Rejected,
}
