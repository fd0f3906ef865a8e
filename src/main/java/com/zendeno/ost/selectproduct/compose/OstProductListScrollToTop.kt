/*
 * Jumps the list to its first item, without animation, whenever the state holds a cart id to
 * animate; otherwise it does nothing.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class OstProductListScrollToTop(
    private val state: OstProductListState,
    private val listState: LazyListState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (state.shouldAnimateCartId != null) {
            listState.scrollToItem(index = 0)
        }
    }
}
