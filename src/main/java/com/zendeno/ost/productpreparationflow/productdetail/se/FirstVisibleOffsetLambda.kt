/*
 * Exposes the list state's first-visible-item scroll offset as a no-argument function, read fresh
 * on each call.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import androidx.compose.foundation.lazy.LazyListState

private class FirstVisibleOffsetLambda(
    private val state: LazyListState,
) : Function0<Int> {
    override fun invoke(): Int {
        return state.firstVisibleItemScrollOffset
    }
}
