/*
 * Adapts onCountryOfOriginSelected into a two-argument function value. Both the country string and
 * its index are forwarded unchanged, without checking that they agree.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel

internal class CountryOfOriginSelectedAction(
  private val viewModel: CustomsDeclarationViewModel
) : ((String, Int) -> Unit) {
  fun forwardCountryOfOriginSelected(country: String, index: Int) {
    viewModel.onCountryOfOriginSelected(country, index)
  }

  override fun invoke(country: String, index: Int) {
    forwardCountryOfOriginSelected(country, index)
  }
}
