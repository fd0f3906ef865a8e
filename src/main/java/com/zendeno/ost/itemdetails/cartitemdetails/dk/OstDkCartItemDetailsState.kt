/*
 * Immutable load state for a cart item's details, which by default is not loading and has no id,
 * data or error.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.dk

data class OstDkCartItemDetailsState(
    val isLoading: Boolean = false,
    val cartItemId: String? = null,
    val data: OstDkCartItemDetailsViewData? = null,
    val error: OstDkInfoError? = null
)
