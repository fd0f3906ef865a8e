package app.ui.compose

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
 * A horizontally scrolling pager indicator with automatic interpolation between two colors based on page
 * scroll offset.
 *
 * @param modifier Modifier to be applied to the Box that wraps this view
 * @param pagerState State of HorizontalPager
 * @param scrollState State of horizontal scroll
 * @param activeColor Color of active indicator
 * @param inactiveColor Color of inactive indicators
 * @param dotWidth Width of each dot indicator
 * @param dotHeight Height of each dot indicator
 * @param spacing Space between consecutive dot indicators
 * @param shape [Shape] of each dot indicator
 */
@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    scrollState: ScrollState = rememberScrollState(),
    activeColor: Color = ThemeColors.schemeLazy.current.pagerActive,
    inactiveColor: Color = ThemeColors.schemeLazy.current.pagerInactive,
    dotWidth: Dp = 7.dp,
    dotHeight: Dp = dotWidth,
    spacing: Dp = dotWidth,
    shape: Shape = CircleShape,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Scrolls horizontally so many pages still fit, with the dots centered by the outer Box
        // when the row is narrower.
        Row(
            modifier =
                Modifier
                    .horizontalScroll(scrollState)
                    .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One dot per page; with zero pages the row is empty.
            repeat(pagerState.pageCount) { index ->
                val threshold = (pagerState.currentPage + pagerState.currentPageOffset)
                // Distance in pages between the scroll position and this dot, capped at 1, so only
                // the dot under the position and its neighbours take a blended color. Example:
                // position 2.3 gives dot 2 a fraction of 0.3 and dot 3 a fraction of 0.7.
                val positionThresholdFraction = (threshold - index).absoluteValue.coerceAtMost(1F)
                // A fraction of 0 yields activeColor and 1 yields inactiveColor, so every dot at
                // least one page away stays fully inactive.
                val color =
                    Color(
                        ArgbEvaluator.evaluateArgb(
                            fraction = positionThresholdFraction,
                            startValue = activeColor.toArgb(),
                            endValue = inactiveColor.toArgb(),
                        ),
                    )
                Box(
                    modifier =
                        Modifier
                            .size(
                                width = dotWidth,
                                height = dotHeight,
                            )
                            .background(color, shape),
                )
            }
        }
    }
}
