package app.shoppingcart

import androidx.compose.runtime.Composable

/**
 * Dialog action that performs the original [action] and then dismisses the dialog through [CheckoutViewModel].
 */
@Composable
internal fun InvokeAndDismissDialog(
    action: () -> Unit,
    checkout: CheckoutViewModel,
): () -> Unit {
    // The action runs first; if it throws, the dialog is not dismissed.
    return { action(); checkout.onDismissDialog() }
}
