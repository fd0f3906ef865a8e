/*
 * Order detail state whose order-again loading state and receipt both default to null.
 */
package com.zendeno.ost.orders.orderse

import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

data class OstSeOrderState(
    val orderAgainLoadingState: LoadingScreenViewState? = null,
    val order: OstSeReceiptDetail? = null,
)
