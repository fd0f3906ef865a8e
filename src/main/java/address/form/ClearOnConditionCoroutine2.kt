package address.form

import app.navigation.choice.OstProductDetailViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import v1.DetailStateHolder

// Coroutine that resets the services validity and calls onCleared when the state check passes
internal class ClearOnConditionCoroutine2(
    private val viewModel: OstProductDetailViewModel,
    private val onCleared: () -> Unit,
    private val state: DetailStateHolder
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Resets services validity before calling onCleared, so the callback sees reset state; nothing
     * happens if the check fails.
     */
    override fun invoke(scope: CoroutineScope, cont: Continuation<Unit>): Any? {
        if (SeFormStates.shouldResetServices(state)) {
            viewModel.resetServicesValid()
            onCleared()
        }
        // Returns Unit at once, so this block never suspends.
        return Unit
    }
}
