/*
 * Adapts onIsCompanyClicked into a Boolean callback, forwarding the flag exactly as received to
 * the recipient view model.
 */
package app.shoppingcart

import ost.recipient.OstAddressViewModel

internal class IsCompanyClickedAction(private val viewModel: OstAddressViewModel) : ((Boolean) -> Unit) {
  fun forwardIsCompanyClicked(isClicked: Boolean) {
    viewModel.onIsCompanyClicked(isClicked)
  }

  override fun invoke(isClicked: Boolean) {
    forwardIsCompanyClicked(isClicked)
  }
}
