/*
 * Holds the screen state, starting in the shared loading (spinner) state.
 */
package app.customs.ui

import app.loadingscreen2.LoadingScreenViewState

data class CustomsDkFinalizePaymentState(
    val loadingState: LoadingScreenViewState = CustomsPaymentStates.loadingState()
)
