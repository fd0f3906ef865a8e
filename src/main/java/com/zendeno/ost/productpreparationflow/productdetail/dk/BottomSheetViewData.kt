/*
 * Sealed payloads for a bottom sheet, each carrying the list items for one picker: destination
 * country or weight.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import com.zendeno.ost.common.compose.SelectDestinationCountryListItem
import com.zendeno.ost.common.compose.SelectWeightListItem

sealed class BottomSheetViewData {
    data class SelectDestinationCountry(val items: List<SelectDestinationCountryListItem>) : BottomSheetViewData()
    data class SelectWeight(val items: List<SelectWeightListItem>) : BottomSheetViewData()
}
