/*
 * Provides two helpers for tabs. The first measures a single child and reports its pixel width to
 * a callback during layout. The second is a modifier that moves and resizes a tab indicator under
 * the current tab, with matching 250 ms eased animations.
 */
package app.ui.compose

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

@Composable
fun MeasureWidthOf(setWidth: (Int) -> Unit, content: @Composable (() -> Unit)) {
  // The content must emit exactly one layout child, or check throws IllegalStateException. The
  // child is measured with the incoming constraints, and its width is passed to setWidth during
  // measurement. The layout takes the child's exact size and places it at the origin.
  val rowMeasurePolicy = MeasurePolicy { measurable: List<Measurable>, constraints: Constraints ->
    check(measurable.size == 1)
    val placeable = measurable.first().measure(constraints)
    val width = placeable.width
    setWidth(width)
    layout(width, placeable.height) {
      placeable.place(0, 0)
    }
  }
  Layout(content, measurePolicy = rowMeasurePolicy)
}

fun Modifier.tabIndicatorOffset(
  currentTabPosition: TabPosition,
  offset: Dp,
): Modifier {
  // composed gives each use site its own animation state. The left edge and width animate
  // independently toward their targets. For example, with a tab left of 100 dp, a tab width of 120
  // dp and a settled indicator width of 40 dp, x is 100 + (120 − 40) / 2 = 140 dp.
  return composed {
    val indicatorLeft by animateDpAsState(
      targetValue = currentTabPosition.left,
      animationSpec = tween(
        durationMillis = 250,
        easing = FastOutSlowInEasing,
      ),
    )
    // The indicator width animates toward the offset argument rather than the tab's own width.
    val indicatorWidth by animateDpAsState(
      targetValue = offset,
      animationSpec = tween(
        durationMillis = 250,
        easing = FastOutSlowInEasing,
      ),
    )
    // Centers the indicator of the animated width within the current tab
    this
      .fillMaxWidth()
      .wrapContentSize(Alignment.BottomStart)
      .offset(x = indicatorLeft + (currentTabPosition.width - indicatorWidth) / 2)
      .width(indicatorWidth)
  }
}
