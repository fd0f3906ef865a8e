/*
 * After a 150 ms pause, animates the list to its last item.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

suspend fun ScrollToLastItemEffect(state: LazyListState) {
    delay(150)
    // The index is totalItemsCount minus one, so 5 items gives index 4; with no items, the -1 is
    // raised to 0. The 50 is a scroll offset in pixels.
    state.animateScrollToItem(((state.layoutInfo.totalItemsCount - 1).coerceAtLeast(0)), 50)
}
