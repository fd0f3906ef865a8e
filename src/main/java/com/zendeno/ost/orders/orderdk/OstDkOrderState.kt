/*
 * Immutable Dk order screen state. Every field defaults to null, so the no-argument constructor
 * means nothing loaded, no error and no order-again screen showing.
 */
package com.zendeno.ost.orders.orderdk

import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

internal data class OstDkOrderState(
    val data: OstDkOrderViewData? = null,
    val letterCodesToAutoShow: List<PortoCode>? = null,
    val error: OstDkOrderError? = null,
    val orderAgainLoadingState: LoadingScreenViewState? = null,
)
