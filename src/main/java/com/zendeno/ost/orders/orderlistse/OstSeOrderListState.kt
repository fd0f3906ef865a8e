/*
 * Order list state, loading until the first items arrive.
 */
package com.zendeno.ost.orders.orderlistse

internal data class OstSeOrderListState(
    val isLoading: Boolean = true,
    val items: List<OstSeOrderListItem> = emptyList(),
)
