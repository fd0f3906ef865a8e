/*
 * Adapts a two-argument callback so each edit passes the SenderField and its new string value, in
 * that order, to onFieldChanged on the address form view model.
 */
package address.form

import address.AddressFormViewModel
import com.zendeno.ost.address.sender.SenderField

private class SenderFieldChangedBinding(
    private val viewModel: AddressFormViewModel,
) : (SenderField, String) -> Unit {
    override fun invoke(field: SenderField, value: String) = dispatchFieldChanged(field, value)

    fun dispatchFieldChanged(field: SenderField, value: String) {
        viewModel.onFieldChanged(field, value)
    }
}
