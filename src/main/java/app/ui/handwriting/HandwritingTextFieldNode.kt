/*
 * Wraps the shared stylus handwriting detection in a layout node that extends the content by a
 * padding on every side. The content is measured larger, and the node reports a size shrunk back
 * to the original. The paddings are read from a_2 on each measure.
 */
package app.ui.handwriting

import androidx.compose.foundation.text.handwriting.a_2
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

class HandwritingTextFieldNode(
    focusCallback: () -> Boolean
) : HandwritingModifierNode(focusCallback = focusCallback),
    LayoutModifierNode {

    // Measures the content enlarged by the handwriting paddings and shifts it back so it keeps its place.
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val verticalPadding = a_2.b().roundToPx()
        val horizontalPadding = a_2.a().roundToPx()
        val horizontal = horizontalPadding * 2
        val vertical = verticalPadding * 2

        // If horizontalPadding is 10 px, the child gets 20 px more room, a 220 px wide child
        // reports 200 px, and it is placed at x = -10.
        val placeable = measurable.measure(constraints.offset(horizontal, vertical))
        val height: Int = placeable.height - vertical
        return layout(placeable.width - horizontal, height) {
            placeable.placeRelative(-horizontalPadding, -verticalPadding)
        }
    }

    override fun s1(): Boolean = true
}
