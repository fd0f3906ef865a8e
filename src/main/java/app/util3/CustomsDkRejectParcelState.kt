/*
 * Holds the screen state, which starts as the shared spinner loading state.
 */
package app.util3

import app.loadingscreen2.LoadingScreenViewState

data class CustomsDkRejectParcelState(
    val loadingState: LoadingScreenViewState = CustomsDkRejectParcelStates.loadingState,
)
