/*
 * Forwards a selected country and the index of the item it applies to into the view model,
 * packaged as a (String, Int) -> Unit in onCountryOfOriginSelected's argument order.
 */
package address.form

import app.flags.CustomsDeclarationViewModel

internal class CountryOfOriginSelectedRef(
    private val viewModel: CustomsDeclarationViewModel,
) : (String, Int) -> Unit {
    fun countryOfOriginSelected(country: String, index: Int) {
        viewModel.onCountryOfOriginSelected(country, index)
    }
    override fun invoke(country: String, index: Int) {
        countryOfOriginSelected(country, index)
    }
}
