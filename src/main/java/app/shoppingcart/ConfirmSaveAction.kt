/*
 * Runs the form's continue step in a coroutine and, when it reports success, hands the stored
 * location to onConfirmed. invoke returns at once, and any confirmation happens later on the given
 * scope.
 */
package app.shoppingcart

import address.AddressFormViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConfirmSaveAction(
  private val scope: CoroutineScope,
  private val viewModel: AddressFormViewModel,
  private val onConfirmed: (LocationRepository) -> Unit,
  private val location: LocationRepository
) : (() -> Unit) {
  // Only forwards the location once the view model accepts the form.
  fun launchSaveConfirmation() {
    scope.launch {
      val isValid = viewModel.onContinue()
      if (isValid) onConfirmed(location)
    }
  }

  override fun invoke() {
    launchSaveConfirmation()
  }
}
