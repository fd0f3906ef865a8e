/*
 * Collects scroll offsets and writes a progress value between 0 and 1 into a shared MutableState,
 * measured against the first visible list item.
 */
package app.checkout.state

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.ui.compose.ColorProvider
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressCollector(
  private val listState: LazyListState,
  private val progress: MutableState<Float>,
  private val provider: ColorProvider,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        updateProgress(value)
    }

    fun updateProgress(value: Int) {
        // With no visible items there is nothing to measure against, so progress keeps its
        // previous value.
        val firstVisibleItem = listState.layoutInfo.visibleItemsInfo.firstOrNull() ?: return
        // While the first item is at the top, the offset is divided by that item's size less an
        // amount from n2.m_2.g applied to the provider's color; for example, offset 150 over a
        // divisor of 300 gives 0.5. Once the list is past item 0 the progress is 1, and every
        // result is clamped to 0..1.
        progress.value = (
            if (listState.firstVisibleItemIndex == 0) value / (firstVisibleItem.size - n2.m_2.g(provider.color)) else 1f
        ).coerceIn(0f, 1f)
    }
}
