/*
 * Suspending action that scrolls the lazy list back to its first item, but only when the state's
 * shouldAnimateCartId is non-null.
 */
package app.inbox

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

private class HideAction(
    private val state: OstProductListState,
    private val service: LazyListState
) :  suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (state.shouldAnimateCartId != null)
            service.scrollToItem(0)
    }
}
