/*
 * Describes which picker is open: categories with an optional current choice, currencies, or
 * countries.
 */
package app.flags

import app.checkout.CustomsGoodsType

sealed class SelectionState {
    data class SelectCategoryList(
        val selectedCategory: CustomsGoodsType?,
        val items: List<CustomsGoodsType>
    ) : SelectionState()

    data class SelectCurrency(
        val items: List<SelectCurrencyListItem>
    ) : SelectionState()

    /**
     * itemIndex takes part in equality, so equal lists at different indices differ.
     */
    data class SelectCountryOfOrigin(
        val itemIndex: Int,
        val items: List<Alpha2CountryCode>
    ) : SelectionState()
}
