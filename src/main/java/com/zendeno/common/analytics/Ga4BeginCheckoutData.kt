/*
 * Carries currency, tax-inclusive value, tax, optional payment type and items for a begin-checkout
 * event.
 */
package com.zendeno.common.analytics

data class Ga4BeginCheckoutData(
    val paymentType: String?,
    val currency: String,
    val valueIncludingTax: Double,
    val tax: Double,
    val items: List<Ga4AnalyticsProduct>
)
