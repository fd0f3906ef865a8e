/*
 * Describes what a bottom sheet shows: either weight choices or destination country choices, each
 * held as a list of list items.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import com.zendeno.ost.common.compose.SelectDestinationCountryListItem
import com.zendeno.ost.common.compose.SelectWeightListItem

internal sealed class BottomSheetViewData {
    data class SelectWeight(
        val items: List<SelectWeightListItem>
    ) : BottomSheetViewData()

    data class SelectDestinationCountry(
        val items: List<SelectDestinationCountryListItem>
    ) : BottomSheetViewData()
}
