/*
 * Adapts a callback taking an OstAddress so each selected address goes unchanged to
 * onAddressSelected on the view model.
 */
package address.form

import ost.recipient.OstAddressViewModel
import com.zendeno.ost.data.OstAddress

private class AddressSelectedBinding(
    private val viewModel: OstAddressViewModel,
) : (OstAddress) -> Unit {
    override fun invoke(address: OstAddress) = dispatchAddressSelected(address)

    fun dispatchAddressSelected(address: OstAddress) {
        viewModel.onAddressSelected(address)
    }
}
