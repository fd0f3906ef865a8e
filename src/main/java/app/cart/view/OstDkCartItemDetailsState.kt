/*
 * Every field has a default, so the no-argument instance means nothing is loaded yet.
 */
package app.cart.view

data class OstDkCartItemDetailsState(
    val isLoading: Boolean = false,
    val cartItemId: String? = null,
    val data: OstDkCartItemDetailsViewData? = null,
    val error: OstDkInfoError? = null,
)
