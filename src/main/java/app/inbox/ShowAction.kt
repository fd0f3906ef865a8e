/*
 * Suspending action that scrolls the lazy list to its first item, but only when the state reports
 * hasNewItem.
 */
package app.inbox

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

private class ShowAction(
    private val state: OstProductListState,
    private val service: LazyListState
) :  suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (state.hasNewItem)
            service.scrollToItem(0)
    }
}
