/*
 * Returns the list's current pixel offset into its first visible item each time it is invoked.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import androidx.compose.foundation.lazy.LazyListState

private class FirstVisibleScrollOffset(
    private val listState: LazyListState
) : Function0<Int> {
    override fun invoke(): Int {
        return listState.firstVisibleItemScrollOffset
    }
}
