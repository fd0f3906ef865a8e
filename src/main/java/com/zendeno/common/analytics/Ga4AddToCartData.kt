package com.zendeno.common.analytics

/**
 * Cart addition logged with "add_to_cart"; it carries no payment type.
 */
data class Ga4AddToCartData(
    val currency: String,
    /** Total price for all items, including VAT. */
    val valueIncludingTax: Double,
    /** How much of [valueIncludingTax] is VAT. */
    val tax: Double,
    val items: List<Ga4AnalyticsProduct>,
)
