/*
 * Turns how far the first list item has scrolled into a progress value from 0 to 1, kept in shared
 * state.
 */
package app.navigation.choice

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.ui.compose.ColorProvider

class PageProgressCollector(
    private val listState: LazyListState,
    private val progress: MutableState<Float>,
    private val colorProvider: ColorProvider
) {
    suspend fun updateProgress(scrollOffset: Int) {
        val layoutInfo = listState.layoutInfo
        // With no visible items, the method returns early and progress keeps its last value.
        val firstItemInfo = layoutInfo.visibleItemsInfo.firstOrNull() ?: return
        val firstVisible = listState.firstVisibleItemIndex
        // Scroll distance over which the progress goes from 0 to 1
        val totalHeight = firstItemInfo.size - colorProvider.getColor().height
        // While item 0 is first, progress is offset over totalHeight, e.g. 150 / 300 = 0.5; once a
        // later item is first, progress is 1.
        val rawProgress = if (firstVisible == 0) {
            scrollOffset / totalHeight
        } else {
            1.0f
        }
        progress.value = rawProgress.coerceIn(0f, 1f)
    }
}
