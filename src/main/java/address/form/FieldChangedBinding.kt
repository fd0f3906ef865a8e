/*
 * Adapts a two-argument callback so each edit passes the RecipientField and its new string value,
 * in that order, to onFieldChanged on the view model.
 */
package address.form

import ost.recipient.OstAddressViewModel
import com.zendeno.ost.address.recipient.RecipientField

private class FieldChangedBinding(
    private val viewModel: OstAddressViewModel,
) : (RecipientField, String) -> Unit {
    override fun invoke(field: RecipientField, value: String) = dispatchFieldChanged(field, value)

    fun dispatchFieldChanged(field: RecipientField, value: String) {
        viewModel.onFieldChanged(field, value)
    }
}
