/*
 * Forwards a country-of-origin click to the customs declaration view model, passing the clicked
 * index through unchanged.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class CountryOfOriginRef(
    private val viewModel: CustomsDeclarationViewModel
) {

    fun onChangeCountryOfOriginClicked(index: Int) {
        viewModel.onChangeCountryOfOriginClicked(
            index = index
        )
    }

}
