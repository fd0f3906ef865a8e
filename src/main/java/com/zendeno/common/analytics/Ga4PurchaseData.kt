/*
 * Carries the transaction ID, tax-inclusive value, tax, currency, optional payment type and items
 * for a purchase.
 */
package com.zendeno.common.analytics

data class Ga4PurchaseData(
    val transactionId: String,
    val valueIncludingTax: Double,
    val currency: String,
    val tax: Double,
    val paymentType: String?,
    val items: List<Ga4AnalyticsProduct>
)
