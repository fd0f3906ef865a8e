/*
 * Adapts onAddressSelected into a one-argument function value, and invoke passes the chosen
 * address to the view model unchanged.
 */
package app.shoppingcart

import com.zendeno.ost.data.OstAddress
import ost.recipient.OstAddressViewModel

internal class AddressSelectedAction(
  private val viewModel: OstAddressViewModel
) : ((OstAddress) -> Unit) {
  fun forwardAddressSelected(address: OstAddress) {
    viewModel.onAddressSelected(address)
  }

  override fun invoke(address: OstAddress) {
    forwardAddressSelected(address)
  }
}
