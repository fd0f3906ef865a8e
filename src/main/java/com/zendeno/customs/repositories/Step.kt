package com.zendeno.customs.repositories

/**
 * Steps of the customs invoice flow, listed in the order a user normally moves through them.
 */
internal enum class Step {
    /** Initial state. */
    EnterNumber,

    /** User has entered invoice number and waits for the PIN code. */
    EnterPin,

    /** This step is needed for loading information from API. */
    FindInvoice,

    /** The first screen when you successfully found your invoice. */
    InvoiceOverview,

    /** The `more details` screen where all the information factured can be seen. */
    InvoiceMoreDetails,

    /** The screen that displays the frequently asked questions. */
    FAQ,

    /** Where users enter information about why they want to reject the invoice. */
    RejectInvoice,

    /** The state after marking the invoice as rejected. */
    RejectedInvoice,

    /** Step for when payment is being arranged. */
    FinalizePayment
}
