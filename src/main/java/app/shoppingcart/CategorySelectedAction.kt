/*
 * Wraps onCategorySelected of the customs declaration view model as a function value. Calling it
 * with a category forwards that category as is, with no checks or mapping.
 */
package app.shoppingcart

import app.flags.CustomsDeclarationViewModel
import com.zendeno.ost.data.CustomsDeclarationCategory

internal class CategorySelectedAction(
  private val viewModel: CustomsDeclarationViewModel
) : ((CustomsDeclarationCategory) -> Unit) {
  fun forwardCategorySelected(category: CustomsDeclarationCategory) {
    viewModel.onCategorySelected(category)
  }

  override fun invoke(category: CustomsDeclarationCategory) {
    forwardCategorySelected(category)
  }
}
