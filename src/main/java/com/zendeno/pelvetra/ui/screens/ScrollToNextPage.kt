/*
 * Animates the pager forward one page; on the last page (4 of 5) the target stays 4.
 */
package com.zendeno.pelvetra.ui.screens

import com.google.accompanist.pager.PagerState

internal class ScrollToNextPage(private val pagerState: PagerState) {

    suspend operator fun invoke() {
        pagerState.animateScrollToPage((pagerState.currentPage + 1).coerceAtMost(pagerState.pageCount - 1))
    }
}
