/*
 * Forwards edits of one customs declaration item to onItemFieldChanged. index picks the item,
 * field picks which of its inputs changed, and value is the new text. Nothing here checks the
 * range of index.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel
import com.zendeno.ost.customs.OstCustomsDeclarationForm

internal class ItemFieldChangedAction(
  private val viewModel: CustomsDeclarationViewModel
) : ((Int, OstCustomsDeclarationForm.Field, String) -> Unit) {
  fun forwardItemFieldChanged(
    index: Int,
    field: OstCustomsDeclarationForm.Field,
    value: String
  ) {
    viewModel.onItemFieldChanged(index, field, value)
  }

  override fun invoke(
    index: Int,
    field: OstCustomsDeclarationForm.Field,
    value: String
  ) {
    forwardItemFieldChanged(index, field, value)
  }
}
