/*
 * On invocation, launches a coroutine in the given scope that asks the customs view model to
 * continue, and exits only when that check returns true.
 */
package address.form

import app.flags.CustomsDeclarationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchExitCheckAction(
    private val scope: CoroutineScope,
    private val viewModel: CustomsDeclarationViewModel,
    private val onExit: () -> Unit,
) : () -> Unit {
    fun launchExitCheck() {
        scope.launch {
            // A false result leaves the user on the screen with no exit call.
            if (viewModel.onContinue()) {
                onExit()
            }
        }
    }
    override fun invoke() {
        launchExitCheck()
    }
}
