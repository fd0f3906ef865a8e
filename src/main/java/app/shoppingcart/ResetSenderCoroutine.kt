/*
 * A suspend function value over a coroutine scope whose body calls loadAddressFromCart on the
 * sender form view model.
 */
package app.shoppingcart

import address.AddressFormViewModel
import kotlinx.coroutines.CoroutineScope

internal class ResetSenderCoroutine(
  private val viewModel: AddressFormViewModel
) : (suspend (CoroutineScope) -> Unit) {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.loadAddressFromCart()
  }
}
