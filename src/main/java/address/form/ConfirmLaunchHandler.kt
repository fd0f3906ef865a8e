/*
 * Turns a continue/cancel choice into a launched coroutine that may run a follow-up action.
 */
package address.form

import app.navigation.choice.ContinueCancelChoice
import app.navigation.choice.OstProductDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Lambda handling confirmation dialog actions - invokes onDialogAction and action() when true
internal class ConfirmLaunchHandler(
    private val scope: CoroutineScope,
    private val viewModel: OstProductDetailViewModel,
    private val action: () -> Unit
) : (ContinueCancelChoice) -> Unit {
    override fun invoke(it: ContinueCancelChoice) {
        // Each call launches its own coroutine and returns at once, and action runs afterwards
        // only when onDialogAction returns true.
        scope.launch { if (viewModel.onDialogAction(it)) action() }
    }
}
