/*
 * Holds the receipt details screen state: a loading flag, the loaded item, or an error.
 */
package app.order.details

data class OstSeReceiptDetailsViewState(
    val isLoading: Boolean = false,
    val item: OstSeItemDetailsData? = null,
    val error: OstSeError? = null,
)
