package app.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Leaves edit mode when it is active, otherwise invokes [action].
 */
@Composable
private fun ProceedOrInvokeAction(
    state: State<OstShoppingCartState>,
    action: () -> Unit,
    checkout: CheckoutViewModel,
): () -> Unit {
    // Not remembered, so a new lambda is built on every recomposition.
    return {
        // The state is read when tapped, so the current edit mode decides.
        if (state.value.editMode.isEditing) {
            checkout.exitEditMode()
        } else {
            action()
        }
    }
}
