/*
 * Groups currency, tax-inclusive value, tax and the item list for a remove-from-cart event.
 */
package com.zendeno.common.analytics

data class Ga4RemoveFromCartData(
    val currency: String,
    val valueIncludingTax: Double,
    val tax: Double,
    val items: List<Ga4AnalyticsProduct>
)
