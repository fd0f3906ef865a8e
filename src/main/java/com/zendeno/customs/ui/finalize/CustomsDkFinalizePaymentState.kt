/*
 * Holds the finalize screen's loading view state, which starts out as the loading state.
 */
package com.zendeno.customs.ui.finalize

import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

data class CustomsDkFinalizePaymentState(
    val loadingState: LoadingScreenViewState = loadingScreenLoadingState,
)
