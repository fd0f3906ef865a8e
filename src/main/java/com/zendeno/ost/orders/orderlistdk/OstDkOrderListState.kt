/*
 * Order list screen state, which starts as loading with no items and no error.
 */
package com.zendeno.ost.orders.orderlistdk

data class OstDkOrderListState(
    val isLoading: Boolean = true,
    val items: List<OstDkOrderListItem> = emptyList(),
    val updateOrdersError: OstDkOrderListError? = null,
)
