/*
 * Exposes onAddressSwipeDismissed as an (OstAddress) -> Unit value, so callers can hand over the
 * address without holding the view model themselves.
 */
package app.shoppingcart

import com.zendeno.ost.data.OstAddress
import ost.recipient.OstAddressViewModel

internal class AddressSwipeDismissedAction(
  private val viewModel: OstAddressViewModel
) : ((OstAddress) -> Unit) {
  fun forwardAddressSwipeDismissed(address: OstAddress) {
    viewModel.onAddressSwipeDismissed(address)
  }

  override fun invoke(address: OstAddress) {
    forwardAddressSwipeDismissed(address)
  }
}
