/*
 * Holds the local reorder loading state; each update replaces it through copy, so the
 * MutableStateFlow always receives a new value.
 */
package app.receipt

import app.loadingscreen2.LoadingScreenViewState

internal data class OstSeOrderViewModelState(val orderAgainLoadingState: LoadingScreenViewState? = null) {

    fun withOrderAgainLoadingState(orderAgainLoadingState: LoadingScreenViewState?): OstSeOrderViewModelState {
        return copy(orderAgainLoadingState = orderAgainLoadingState)
    }
}
