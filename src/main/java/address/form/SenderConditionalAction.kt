/*
 * Wraps an action so that invoking it starts a coroutine in the given scope, asks the address form
 * view model whether to continue, and runs the action only on approval.
 */
package address.form

import address.AddressFormViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SenderConditionalAction(
    private val scope: CoroutineScope,
    private val viewModel: AddressFormViewModel,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() = launchConditional()

    /**
     * Runs [action] only when `onContinue()` returns true.
     */
    fun launchConditional() {
        // launch returns without waiting, so invoke does not block on onContinue; a false answer
        // leaves action unrun.
        scope.launch {
            if (viewModel.onContinue()) {
                action()
            }
        }
    }
}
