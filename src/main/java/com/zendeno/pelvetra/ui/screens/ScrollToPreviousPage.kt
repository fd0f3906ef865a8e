/*
 * Animates the pager back one page; on page 0 the target -1 is clamped to 0.
 */
package com.zendeno.pelvetra.ui.screens

import com.google.accompanist.pager.PagerState

internal class ScrollToPreviousPage(private val pagerState: PagerState) {

    suspend operator fun invoke() {
        pagerState.animateScrollToPage(
            (pagerState.currentPage - 1).coerceAtLeast(0)
        )
    }
}
