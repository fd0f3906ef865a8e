package app.order.list

/**
 * State for the order list screen.
 *
 * @property isLoading Whether loading orders is in progress
 * @property items List of orders
 * @property updateOrdersError Error, if orders could not be fetched
 */
data class OstDkOrderListState(
    val isLoading: Boolean = true,
    val items: List<OrderListItem> = listOf(),
    val updateOrdersError: OrderListError? = null
)
