/*
 * Scroll container that, after each layout, scrolls the deepest focused view back into sight. It
 * treats its content's bottom padding as a fading edge, so a focused field is not left behind that
 * padding.
 */
package com.zendeno.ost.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * ScrollView that keeps the focused descendant clear of its content's bottom padding.
 */
class ScrollViewRespectingPadding(
    context: Context,
    attrs: AttributeSet?
) : ScrollView(context, attrs) {

    private val focusedRect = Rect()

    /**
     * ScrollView keeps this length free below a rectangle when it scrolls to it, so returning the
     * content's bottom padding keeps focused views above that padding. It needs a content child to
     * be present.
     */
    override fun getVerticalFadingEdgeLength() = getChildAt(0).paddingBottom

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        super.onLayout(changed, l, t, r, b)

        //Make sure focused views don't get obscured by bottom padding
        val focused = focusedChild ?: return
        focused.findFocus()?.let { child ->
            focusedRect.set(
                0,
                0,
                child.width,
                child.height
            )
            // Walks up from the focused leaf, adding each view's left and top but stopping before
            // focused, so the rectangle ends up in focused's coordinates, as
            // requestChildRectangleOnScreen expects. A leaf at top 40 inside a group at top 200
            // gives a rectangle top of 240.
            var parent: View? = child
            while (parent !== focused) {
                focusedRect.offset(parent!!.left, parent.top)
                parent = parent.parent as View
            }

            // Passing true asks for the scroll to happen immediately rather than animated.
            requestChildRectangleOnScreen(focused, focusedRect, true)
        }
    }
}
