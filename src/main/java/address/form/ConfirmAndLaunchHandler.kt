package address.form

import app.checkout.state.ContinueOrCancel
import app.checkout.state.ProductFlowViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Lambda launching the continue/cancel dialog result handling; invokes action when it returns true
internal class ConfirmAndLaunchHandler(
    private val scope: CoroutineScope,
    private val viewModel: ProductFlowViewModel,
    private val action: () -> Unit
) : (ContinueOrCancel) -> Unit {
    /**
     * The result check suspends, so it runs in a launched coroutine; the action runs only when the
     * check returns true.
     */
    override fun invoke(it: ContinueOrCancel) {
        scope.launch {
            if (viewModel.handleChangeDestinationResult(it)) action()
        }
    }
}
