/*
 * View helpers that force the soft keyboard open and clip a view to a rounded rectangle.
 */
package com.zendeno.extensions

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import com.melsanor.apputils.common.ui.dp2px

/**
 * Forces the soft keyboard to open
 *
 * @return True if the input method is shown.
 */
fun View.forceShowSoftInputMethod() = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_FORCED)

/**
 * The outline covers the view's width and height with radiusDp converted by dp2px. clipToOutline
 * then clips drawing to that shape.
 */
fun View.setRoundedCornersOutline(radiusDp: Float = 8f) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // With a null view, no outline is set.
            val configuredContext = view?.context ?: return
            val dpRadius = radiusDp
            outline?.setRoundRect(0, 0, view.width, view.height, configuredContext.resources.dp2px(dpRadius))
        }
    }
    clipToOutline = true
}
