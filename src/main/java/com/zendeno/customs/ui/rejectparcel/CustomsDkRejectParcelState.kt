/*
 * Holds the loading-screen state, which defaults to this package's top-level loadingState.
 */
package com.zendeno.customs.ui.rejectparcel

import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

internal data class CustomsDkRejectParcelState(
    val loadingState: LoadingScreenViewState = com.zendeno.customs.ui.rejectparcel.loadingState,
)
