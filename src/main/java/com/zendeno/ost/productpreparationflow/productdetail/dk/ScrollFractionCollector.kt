/*
 * Turns each emitted offset into the first list item into a scroll fraction between 0 and 1,
 * stored in shared state. The fraction is measured against the first item's height minus the
 * overlay height.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.zendeno.ui.compose.OverlayState
import kotlinx.coroutines.flow.FlowCollector

private class ScrollFractionCollector(
    private val listState: LazyListState,
    private val fraction: MutableState<Float>,
    private val overlay: OverlayState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        updateScrollFraction(value)
    }

    // Share of the first item scrolled past the overlay; fully scrolled once another item is first
    private inline fun updateScrollFraction(value: Int) {
        // With no visible items, the update is skipped and the previous fraction stays.
        val firstVisibleItem = listState.layoutInfo.visibleItemsInfo.firstOrNull() ?: return
        val scrollItemHeight = firstVisibleItem.size
        fraction.value =
            when {
                listState.firstVisibleItemIndex == 0 -> value / (scrollItemHeight - overlay.size.height)
                else -> 1f
            }.coerceIn(0f, 1f)

    }
}
