/*
 * Immutable order-summary screen state whose four fields all default to null until set.
 */
package app.ost.summary

import app.loadingscreen2.LoadingScreenViewState

internal data class OstDkOrderState(
    val data: OstDkOrderViewData? = null,
    val letterCodesToAutoShow: List<String>? = null,
    val error: OstDkOrderError? = null,
    val orderAgainLoadingState: LoadingScreenViewState? = null,
)
