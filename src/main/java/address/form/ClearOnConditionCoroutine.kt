package address.form

import app.checkout.state.ProductFlowViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import v1.DetailStateHolder

// Coroutine that clears the product type and calls onCleared when the state check passes
internal class ClearOnConditionCoroutine(
    private val viewModel: ProductFlowViewModel,
    private val onCleared: () -> Unit,
    private val state: DetailStateHolder
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Clears the product type first, then notifies onCleared, so the callback sees the cleared
     * state; nothing happens when the check fails.
     */
    override fun invoke(scope: CoroutineScope, cont: Continuation<Unit>): Any? {
        if (DkFormStates.shouldClearProductType(state)) {
            viewModel.clearProductType()
            onCleared()
        }
        // Returns Unit directly, so this body never suspends and finishes in a single call.
        return Unit
    }
}
