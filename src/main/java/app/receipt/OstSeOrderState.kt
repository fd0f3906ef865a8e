/*
 * Immutable screen state that pairs the reorder loading state with the loaded receipt.
 */
package app.receipt

import app.loadingscreen2.LoadingScreenViewState

data class OstSeOrderState(val orderAgainLoadingState: LoadingScreenViewState? = null, val order: ReceiptDetail? = null)
