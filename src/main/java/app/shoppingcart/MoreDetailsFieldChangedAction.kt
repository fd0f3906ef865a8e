/*
 * Adapts onMoreDetailsFieldChanged into a two-argument function value. Unlike the per-item edits
 * it carries no item index, so the field and its new text go straight to the view model.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel
import com.zendeno.ost.customs.OstCustomsDeclarationForm

internal class MoreDetailsFieldChangedAction(
  private val viewModel: CustomsDeclarationViewModel
) : ((OstCustomsDeclarationForm.MoreDetailsField, String) -> Unit) {
  fun forwardMoreDetailsFieldChanged(field: OstCustomsDeclarationForm.MoreDetailsField, value: String) {
    viewModel.onMoreDetailsFieldChanged(field, value)
  }

  override fun invoke(field: OstCustomsDeclarationForm.MoreDetailsField, value: String) {
    forwardMoreDetailsFieldChanged(field, value)
  }
}
