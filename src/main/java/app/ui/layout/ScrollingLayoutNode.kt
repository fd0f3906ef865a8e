package app.ui.layout

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

/**
 * Lets the child grow without bound along the scroll axis, clips this node's size to the incoming
 * constraints, and shifts the child by the scroll value.
 */
internal class ScrollingLayoutNode(
    var scrollState: ScrollState,
    var reverseScrolling: Boolean,
    var vertical: Boolean,
) : Modifier.Node(), LayoutModifierNode {
    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int = if (vertical) {
        // Height is unbounded for a vertical scroller, so the child's width is queried as if it
        // had infinite height.
        measurable.minIntrinsicWidth(Constraints.Infinity)
    } else {
        measurable.minIntrinsicWidth(height)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int = if (vertical) {
        measurable.maxIntrinsicWidth(Constraints.Infinity)
    } else {
        measurable.maxIntrinsicWidth(height)
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Checks the incoming constraints along the scroll axis, because the child is about to be
        // measured with that axis unbounded.
        checkScrollableContainerConstraints(
            constraints, if (vertical) Orientation.Vertical else Orientation.Horizontal
        )
        // Only the scroll axis is opened up. The cross axis keeps the parent's limit so that
        // content wraps instead of overflowing.
        val childConstraints = constraints.copy(
            maxWidth = if (vertical) constraints.maxWidth else Constraints.Infinity,
            maxHeight = if (vertical) Constraints.Infinity else constraints.maxHeight
        )
        val placeable = measurable.measure(childConstraints)
        val width = placeable.width.coerceAtMost(constraints.maxWidth)
        val height = placeable.height.coerceAtMost(constraints.maxHeight)
        // Child 1500 tall in a 1000 max gives height 1000 and scrollHeight 500. The axis not being
        // scrolled yields 0 unless the child exceeds it.
        val scrollHeight = placeable.height - height
        val scrollWidth = placeable.width - width
        val side = if (vertical) scrollHeight else scrollWidth
        // The maximum scroll is the overflow. It is 0 when the content fits.
        scrollState.maxValue = side
        scrollState.viewportSize = if (vertical) height else width

        // Return the size of the scrolling layout.
        return layout(width, height) {
            // The value is clamped because it may exceed a smaller maximum set during this measure
            // pass.
            val currentScroll = scrollState.value.coerceIn(0, side)
            // With side 500 and value 100, the offset is -100 normally and -400 reversed. In
            // reverse mode, value 0 shows the end of the content.
            val absScroll = if (reverseScrolling) currentScroll - side else -currentScroll
            // If the layout is a row, we want the placeable to start on the start of the
            // scrolling layout and they are already at the absolute left (0).
            // If reverse scrolling is on, the scrolling will start from the actual end, otherwise
            // it will start from the start of the scrolling. Before checking for RTL we position
            // first the elements with scroll for LTR layouts.
            val startScroll = if (vertical) 0 else absScroll
            val topScroll = if (vertical) absScroll else 0
            withMotionFrameOfReferencePlacement {
                // placeRelative mirrors x in RTL, so the horizontal offset computed for LTR also
                // works in RTL.
                placeable.placeRelativeWithLayer(startScroll, topScroll)
            }
        }
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int = if (vertical) {
        measurable.minIntrinsicHeight(width)
    } else {
        measurable.minIntrinsicHeight(Constraints.Infinity)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int = if (vertical) {
        measurable.maxIntrinsicHeight(width)
    } else {
        measurable.maxIntrinsicHeight(Constraints.Infinity)
    }
}
