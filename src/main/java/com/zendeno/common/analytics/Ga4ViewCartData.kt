/*
 * Holds a cart view's currency, tax-inclusive total, tax amount and products.
 */
package com.zendeno.common.analytics

data class Ga4ViewCartData(
    val currency: String,
    val valueIncludingTax: Double,
    val tax: Double,
    val items: List<Ga4AnalyticsProduct>
)
