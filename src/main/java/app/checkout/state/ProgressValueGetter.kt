/*
 * Returns the list's pixel scroll offset within its first visible item, which is the kind of value
 * ProgressCollector converts into progress.
 */
package app.checkout.state

import androidx.compose.foundation.lazy.LazyListState

internal class ProgressValueGetter(
  private val listState: LazyListState,
) : () -> Int {
    override fun invoke(): Int {
        return listState.firstVisibleItemScrollOffset
    }
}
