/*
 * Turns each emitted scroll offset into a 0-to-1 progress value. While the first list item is at
 * the top, progress is the offset divided by that item's height less the overlay height; once a
 * later item leads, progress is 1.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.zendeno.ui.compose.OverlayState
import kotlinx.coroutines.flow.FlowCollector

private class ScrollProgressCollector(
    private val listState: LazyListState,
    private val progress: MutableState<Float>,
    private val overlayState: OverlayState,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // With no visible items the emission is skipped and progress keeps its last value.
        val firstVisibleItem = listState.layoutInfo.visibleItemsInfo.firstOrNull() ?: return
        //calculate progress
        val progressValue = if (listState.firstVisibleItemIndex == 0) {
            // Scroll offset relative to the first item's size minus the overlay height
            val itemFullHeight = firstVisibleItem.size.toFloat()
            val listHeight = itemFullHeight - overlayState.size.height
            // E.g. a 500 px item, 100 px overlay and 200 px offset give 0.5; offsets past 400
            // clamp to 1.
            value / listHeight
        } else 1f

        // Update progress value
        progress.value = progressValue.coerceIn(0f, 1f)
    }

}
