/*
 * Each invoke starts a new coroutine in scope that calls onContinue on the recipient view model
 * and passes the stored location to onConfirmed when that returns true. Repeated calls launch
 * separate checks.
 */
package app.shoppingcart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ost.recipient.OstAddressViewModel

internal class ConfirmThenLaunchAction(
  private val scope: CoroutineScope,
  private val viewModel: OstAddressViewModel,
  private val onConfirmed: (LocationRepository) -> Unit,
  private val location: LocationRepository
) : (() -> Unit) {
  // Only forwards the location once the view model accepts the form.
  fun launchConfirmedAction() {
    scope.launch {
      val isValid = viewModel.onContinue()
      if (isValid) onConfirmed(location)
    }
  }

  override fun invoke() {
    launchConfirmedAction()
  }
}
