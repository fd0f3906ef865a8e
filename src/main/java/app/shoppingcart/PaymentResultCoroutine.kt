package app.shoppingcart

import androidx.compose.runtime.State

/**
 * Once [state] holds a result, clears the selected method in [CheckoutViewModel] and hands the result
 * to [onResult].
 */
private suspend fun PaymentResultCoroutine(
    state: State<BoxRegistrationType?>,
    checkout: CheckoutViewModel,
    onResult: (BoxRegistrationType) -> Unit,
) {
    // A null result does nothing; otherwise the selection is cleared before onResult runs.
    toBoxRegistrationType(state)?.let {
        checkout.clearSelectedMethod()
        onResult(it)
    }
}
