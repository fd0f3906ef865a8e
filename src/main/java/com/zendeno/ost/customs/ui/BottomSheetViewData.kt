/*
 * Describes which bottom sheet to show and the choices it lists; a when over this sealed type must
 * cover all three variants.
 */
package com.zendeno.ost.customs.ui

import com.zendeno.ost.common.compose.SelectDestinationCountryListItem
import com.zendeno.ost.data.CustomsDeclarationCategory

sealed class BottomSheetViewData {
    internal data class SelectCurrency(
        val items: List<SelectCurrencyListItem>
    ) : BottomSheetViewData()

    internal data class SelectCountryOfOrigin(
        val itemIndex: Int,
        val items: List<SelectDestinationCountryListItem>
    ) : BottomSheetViewData()

    /**
     * selectedCategory is nullable, so whatever renders this sheet must also handle having no
     * current category.
     */
    internal data class SelectCategoryList(
        val selectedCategory: CustomsDeclarationCategory?,
        val items: List<CustomsDeclarationCategory>
    ) : BottomSheetViewData()
}
