/*
 * Draws a horizontally scrollable row of dots, one per pager page, with each dot's color taken
 * from the pager's current page and swipe offset. Every recomposition recomputes each color from
 * pagerState, so the highlight follows a drag instead of jumping only once the page settles.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melsanor.apputils.appcompat.ui.ArgbEvaluator
import com.google.accompanist.pager.PagerState
import kotlin.math.absoluteValue

/**
 * Dots default to 7dp circles with 7dp gaps, because height and spacing fall back to width.
 */
@Composable
fun ZendeNoPagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    scrollState: ScrollState = rememberScrollState(),
    activeColor: Color = LocalColors.current.contentPrimary,
    inactiveColor: Color = LocalColors.current.contentTertiary,
    width: Dp = 7.dp,
    height: Dp = width,
    spacing: Dp = width,
    shape: Shape = CircleShape,
) {
    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        // The 16dp padding sits inside the scrolled content, so the first and last dots stay inset
        // even when scrolled to an end. spacedBy adds gaps only between dots.
        Row(
            modifier = Modifier
                .horizontalScroll(scrollState)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // fraction is the dot's distance from the current position, capped at 1. With
            // currentPage 2 and offset 0.25, dot 2 gets 0.25, dot 3 gets 0.75 and dot 0 gets 1.
            // Zero pages draw no dots.
            repeat(pagerState.pageCount) { index ->
                val fraction = (pagerState.currentPage + pagerState.currentPageOffset - index)
                    .absoluteValue
                    .coerceAtMost(1f)
                // The distance is handed to evaluateArgb along with the active and inactive
                // colors, and the result fills the dot's shape.
                Box(
                    modifier = Modifier
                        .size(width, height)
                        .background(
                            Color(
                                ArgbEvaluator.evaluateArgb(
                                    fraction,
                                    activeColor.toArgb(),
                                    inactiveColor.toArgb()
                                )
                            ),
                            shape = shape
                        ),
                )
            }

        }
    }
}
