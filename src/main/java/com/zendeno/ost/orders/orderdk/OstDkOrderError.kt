/*
 * Carries only whether a Dk order failure came from the network.
 */
package com.zendeno.ost.orders.orderdk

internal data class OstDkOrderError(val isNetworkError: Boolean)
