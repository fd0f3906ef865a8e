/*
 * Creates the pager state once, with target equal to current, and keeps it across recomposition
 * and recreation; restored values override later arguments.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberSegmentControllerPagerState(
    pageCount: Int,
    currentPage: Int = 0
): SegmentControllerPagerState {
    return rememberSaveable(
        saver = SegmentControllerPagerState.Saver
    ) {
        SegmentControllerPagerState(pageCount, currentPage)
    }
}
