/*
 * Wraps the rectangle that a quick action menu anchors to, taken either from a View's global
 * visible rect or from Compose layout bounds in the window. Because the constructor is private,
 * the two factory functions are the only way to create an anchor.
 */
package app.ui.compose

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

@JvmInline
value class QuickActionMenuAnchor private constructor(val value: Rect) {
    companion object Factory {
        fun ofView(view: View): QuickActionMenuAnchor {
            val rect = Rect(0, 0, 0, 0)
            view.getGlobalVisibleRect(rect)
            return QuickActionMenuAnchor(rect)
        }

        fun ofLayout(anchorLayoutCoordinates: LayoutCoordinates): QuickActionMenuAnchor {
            val bounds = anchorLayoutCoordinates.boundsInWindow()
            // Float bounds are truncated toward zero, so a left edge of 10.7 becomes 10.
            return QuickActionMenuAnchor(
                Rect(
                    bounds.left.toInt(),
                    bounds.top.toInt(),
                    bounds.right.toInt(),
                    bounds.bottom.toInt()
                )
            )
        }
    }
}
