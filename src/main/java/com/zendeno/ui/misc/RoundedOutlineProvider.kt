/*
 * Gives a view a rounded-rectangle outline with a 24 dp corner radius, inset from its bounds by
 * twice the error border width. The phone input uses it to clip its container.
 */
package com.zendeno.ui.misc

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.melsanor.apputils.common.ui.dp2px

class RoundedOutlineProvider(
    private val context: Context
) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        if (view == null) return
        if (outline == null) return
        val cornerRadius = context.resources.dp2px(24F)
        val errorBorderSize = context.resources.getDimension(R.dimen.error_border_width).toInt()
        // The left, top and bottom edges are inset by this amount. The right edge is the view
        // width plus the corner radius, truncated to Int, minus the same amount.
        val outlineRect = errorBorderSize * 2
        outline.setRoundRect(
            outlineRect,
            outlineRect,
            (view.width + cornerRadius).toInt() - outlineRect,
            view.height - outlineRect,
            cornerRadius
        )
    }
}
