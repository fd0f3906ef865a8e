/*
 * Forwards each recipient field edit to onFieldChanged. The field says which input changed and
 * value is the new text, passed through without trimming or validation.
 */
package app.shoppingcart

import com.zendeno.ost.address.recipient.RecipientField
import ost.recipient.OstAddressViewModel

internal class FormFieldChangedAction(private val viewModel: OstAddressViewModel) :
    ((RecipientField, String) -> Unit) {
  fun forwardFieldChanged(field: RecipientField, value: String) {
    viewModel.onFieldChanged(field, value)
  }

  override fun invoke(field: RecipientField, value: String) {
    forwardFieldChanged(field, value)
  }
}
