package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.delay

/** Waits briefly, then scrolls to the last item of the list. */
internal class ScrollToEndAction(private val listState: LazyListState) {

    suspend operator fun invoke() {
        delay(150L)
        // Clamped so an empty list scrolls to index 0, not -1; offset 50 is in pixels.
        listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0), 50)
    }
}
