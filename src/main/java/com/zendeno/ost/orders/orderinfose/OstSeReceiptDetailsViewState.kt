/*
 * Screen state for receipt details: a loading flag, the optional item and an optional error.
 */
package com.zendeno.ost.orders.orderinfose

data class OstSeReceiptDetailsViewState(
    val isLoading: Boolean = false,
    val item: OstSeItemDetailsData? = null,
    val error: OstSeReceiptDetailsInfoError? = null,
)
