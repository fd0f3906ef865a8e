/*
 * Describes the possible contents of the product list bottom sheet as a sealed set of immutable
 * variants, so a `when` over them is exhaustive and each variant carries only its own data.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.annotation.StringRes
import com.zendeno.ost.common.compose.SelectDestinationCountryListItem
import com.zendeno.ost.common.compose.SelectWeightListItem
import com.zendeno.ost.common.data.ProductType

sealed class OstProductListBottomSheetData {

    data class SelectDestination(
        val items: List<SelectDestinationCountryListItem>,
    ) : OstProductListBottomSheetData()

    data class SelectWeight(
        val type: ProductType,
        val items: List<SelectWeightListItem>,
    ) : OstProductListBottomSheetData()

    data class ProductInfo(
        val type: ProductType,
        val productRes: Int,
        val title: String,
        @StringRes val descriptionRes: Int,
        ) : OstProductListBottomSheetData()
}
