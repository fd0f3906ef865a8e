/*
 * Forwards sender field edits to onFieldChanged of the address form view model, passing the field
 * that changed and its new text unchanged.
 */
package app.shoppingcart

import address.AddressFormViewModel
import com.zendeno.ost.address.sender.SenderField

internal class SenderFieldChangedAction(
  private val viewModel: AddressFormViewModel
) : ((SenderField, String) -> Unit) {
  fun forwardSenderFieldChanged(field: SenderField, value: String) {
    viewModel.onFieldChanged(field, value)
  }

  override fun invoke(field: SenderField, value: String) {
    forwardSenderFieldChanged(field, value)
  }
}
