package com.zendeno.common.analytics

/**
 * Payment details logged with "add_payment_info"; a null paymentType leaves out the payment_type
 * parameter.
 */
data class Ga4AddPaymentInfoData(
    val paymentType: String?,
    val currency: String,
    /** Total price for all items, including VAT. */
    val valueIncludingTax: Double,
    /** How much of [valueIncludingTax] is VAT. */
    val tax: Double,
    val items: List<Ga4AnalyticsProduct>,
)
