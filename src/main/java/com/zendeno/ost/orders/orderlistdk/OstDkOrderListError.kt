/*
 * Records whether updating the order list failed because of the network.
 */
package com.zendeno.ost.orders.orderlistdk

data class OstDkOrderListError(
    val isNetworkError: Boolean,
)
