package app.shoppingcart

import androidx.compose.runtime.State

/**
 * Invokes the given [action] if [state] is ready.
 */
private suspend fun ConditionalInvokeCoroutine(
   action: () -> Unit,
   state: State<Boolean>,
) {
    // When not ready, returns without calling action, and nothing retries it.
    if (isReady(state)) {
        action()
    }
}
