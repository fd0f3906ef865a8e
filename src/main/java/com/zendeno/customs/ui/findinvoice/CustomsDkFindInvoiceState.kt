/*
 * Holds the find-invoice screen's view state, which defaults to loadingScreenState().
 */
package com.zendeno.customs.ui.findinvoice

import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

data class CustomsDkFindInvoiceState(
    val loadingState: LoadingScreenViewState = loadingScreenState(),
)
