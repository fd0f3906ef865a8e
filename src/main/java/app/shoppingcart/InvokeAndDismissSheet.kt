package app.shoppingcart

import androidx.compose.runtime.Composable

/**
 * Action that performs the original [action] and then dismisses the bottom sheet through [CheckoutViewModel].
 */
@Composable
internal fun InvokeAndDismissSheet(
    action: () -> Unit,
    checkout: CheckoutViewModel,
): () -> Unit {
    // Dismissal happens through onDismissBottomSheet after the action; an exception in the action skips
    // it.
    return { action(); checkout.onDismissBottomSheet() }
}
