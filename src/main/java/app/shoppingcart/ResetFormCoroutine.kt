/*
 * A suspend function value over a coroutine scope whose body calls refreshCountry on the recipient
 * view model.
 */
package app.shoppingcart

import kotlinx.coroutines.CoroutineScope
import ost.recipient.OstAddressViewModel

internal class ResetFormCoroutine(
  private val viewModel: OstAddressViewModel
) : (suspend (CoroutineScope) -> Unit) {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.refreshCountry()
  }
}
