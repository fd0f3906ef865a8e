/*
 * Extends the rectangles this field reports for focus, visibility and scroll requests down to the
 * bottom of the enclosing CellInput. Scrolling parents then bring the whole cell into view,
 * including the part below the field.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText
import com.zendeno.common.views.DimenIds

internal class CellInputEditText(
    context: Context,
    attributeSet: AttributeSet?,
) : AppCompatEditText(context, attributeSet, R.attr.editTextStyle) {

    private val visibleRect = Rect()

    /**
     * Assumes the field sits two levels below its CellInput, as inside CellInput's inputContainer;
     * any other nesting makes this cast fail.
     */
    private val cellInput: CellInput
        get() = parent.parent as CellInput

    override fun getFocusedRect(r: Rect?) {
        super.getFocusedRect(r)
        r?.also {
            cellInput.getFocusedRect(visibleRect)
            it.bottom = visibleRect.bottom
        }
    }

    override fun getGlobalVisibleRect(r: Rect?, globalOffset: Point?): Boolean {
        val value = super.getGlobalVisibleRect(r, globalOffset)
        r?.also {
            cellInput.getGlobalVisibleRect(visibleRect, globalOffset)
            it.bottom = visibleRect.bottom
        }
        return value
    }

    override fun requestRectangleOnScreen(rectangle: Rect?): Boolean {
        val value = super.requestRectangleOnScreen(rectangle)

        // also ask the parent CellInput to bring its bottom strip on screen
        visibleRect.set(
            0,
            cellInput.height - resources.getDimensionPixelOffset(DimenIds.space_12),
            cellInput.width,
            cellInput.height,
        )

        cellInput.requestRectangleOnScreen(visibleRect, true)
        return value
    }
}
