/*
 * Adapts a callback taking an OstAddress so each swipe-dismissed address goes unchanged to
 * onAddressSwipeDismissed on the recipient view model.
 */
package address.form

import ost.recipient.OstAddressViewModel
import com.zendeno.ost.data.OstAddress

private class AddressSwipeDismissedBinding(
    private val viewModel: OstAddressViewModel,
) : (OstAddress) -> Unit {
    override fun invoke(address: OstAddress) = dispatchAddressSwipeDismissed(address)

    fun dispatchAddressSwipeDismissed(address: OstAddress) {
        viewModel.onAddressSwipeDismissed(address)
    }
}
