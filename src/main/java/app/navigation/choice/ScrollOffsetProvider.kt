/*
 * Returns, on each call, the current pixel scroll offset inside the first visible list item.
 */
package app.navigation.choice

import androidx.compose.foundation.lazy.LazyListState

class ScrollOffsetProvider(private val listState: LazyListState) : () -> Int {
    override fun invoke(): Int = listState.firstVisibleItemScrollOffset
}
