/*
 * Forwards every change of the search term to onSearchAddressTermChanged. The text is passed as
 * is, with no debouncing here.
 */
package app.shoppingcart

import ost.recipient.OstAddressViewModel

internal class SearchAddressTermChangedAction(
  private val viewModel: OstAddressViewModel
) : ((String) -> Unit) {
  fun forwardSearchAddressTermChanged(term: String) {
    viewModel.onSearchAddressTermChanged(term)
  }

  override fun invoke(term: String) {
    forwardSearchAddressTermChanged(term)
  }
}
