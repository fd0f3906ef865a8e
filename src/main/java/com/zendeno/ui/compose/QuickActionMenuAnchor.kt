/*
 * Wraps an android.graphics.Rect as an inline value class and builds it from one of two sources: a
 * classic View's globally visible rectangle, or Compose layout coordinates' bounds in the window.
 * Both sources therefore produce the same integer-pixel rect type.
 */
package com.zendeno.ui.compose

import android.graphics.Rect
import android.view.View
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

/**
 * This class is used to represent a QuickActionMenu anchor rect.
 */
@JvmInline
public value class QuickActionMenuAnchor(public val rect: Rect) {

    public companion object {

        public fun create(view: View): QuickActionMenuAnchor {
            return QuickActionMenuAnchor(Rect()
                .also {
                    // getGlobalVisibleRect fills the new Rect in place, so also passes that same
                    // instance on into the constructor.
                    view.getGlobalVisibleRect(it)
                })
        }

        public fun create(anchorLayoutCoordinates: LayoutCoordinates): QuickActionMenuAnchor {
            return QuickActionMenuAnchor(
                anchorLayoutCoordinates.boundsInWindow().let {
                    // toInt truncates the Float bounds toward zero, so a left edge of 10.7f
                    // becomes 10 rather than rounding to 11.
                    Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt())
                }
            )
        }
    }
}
