/*
 * Sealed dialog states; the load failure flags whether it came from the network.
 */
package com.zendeno.ost.selectproduct.compose

sealed class OstProductListDialogData {
    data class FailedToLoadProducts(
        val isNetworkError: Boolean,
    ) : OstProductListDialogData()
}
