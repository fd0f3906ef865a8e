/*
 * Screen state for the order list, which starts as loading with no orders.
 */
package app.orders.ost

data class OstSeOrderListState(
    val isLoading: Boolean = true,
    val items: List<OstSeOrderListItem> = listOf()
)
