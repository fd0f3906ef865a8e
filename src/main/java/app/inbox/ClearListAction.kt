/*
 * Suspending action that sends the given list to AnalyticsTracker and makes no call when the list
 * is empty.
 */
package app.inbox

import analytics.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope

private class ClearListAction(private val list: List<ListItem>) :  suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (list.isNotEmpty()) {
            AnalyticsTracker.trackEvents(list)
        }
    }
}
