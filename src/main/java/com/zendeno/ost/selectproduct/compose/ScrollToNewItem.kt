/*
 * Jumps the list to its first item without animation whenever the state reports a new item.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToNewItem(
    state: OstProductListState,
    listState: LazyListState
) {
    if (state.hasNewItem) {
        listState.scrollToItem(0)
    }
}
