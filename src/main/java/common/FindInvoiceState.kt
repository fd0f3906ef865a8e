/*
 * Holds the invoice lookup screen state, which starts as the loading spinner from
 * createLoadingState.
 */
package common

import app.loadingscreen2.LoadingScreenViewState

data class CustomsDkFindInvoiceState(
    val loadingState: LoadingScreenViewState = createLoadingState(),
)
