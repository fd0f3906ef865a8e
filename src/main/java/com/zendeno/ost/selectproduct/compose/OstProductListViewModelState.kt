/*
 * Immutable screen state for a list of products of type T; it starts loading, with no destination,
 * products, bottom sheet or dialog.
 */
package com.zendeno.ost.selectproduct.compose

import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstProduct

data class OstProductListViewModelState<T : OstProduct>(
    val destination: OstCountry? = null,
    val products: List<T> = emptyList(),
    val bottomSheetData: OstProductListBottomSheetData? = null,
    val isLoading: Boolean = true,
    val dialogData: OstProductListDialogData? = null,
)
