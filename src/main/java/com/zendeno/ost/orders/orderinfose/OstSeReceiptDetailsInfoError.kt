/*
 * Records whether a failure to load receipt details was a network error.
 */
package com.zendeno.ost.orders.orderinfose

data class OstSeReceiptDetailsInfoError(
    val isNetworkError: Boolean,
)
