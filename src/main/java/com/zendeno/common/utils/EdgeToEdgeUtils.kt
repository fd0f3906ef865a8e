/*
 * Extensions that let content draw behind the system bars and then push chosen views back clear of
 * them. The Activity and Fragment variants switch the window to edge-to-edge, and the View helpers
 * register a window-insets callback that adds the system-bar insets, and optionally the keyboard
 * (IME) inset, to a base margin or padding. Each inset pass sets base plus inset, so repeated
 * passes never stack up. The top and bottom helpers are shortcuts for the two general functions.
 * An optional listener is told whether the keyboard is visible after each pass.
 */
package com.zendeno.common.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.melsanor.apputils.common.ui.doOnApplyWindowInsets
import com.melsanor.apputils.common.ui.setPaddingBottomCompat
import com.melsanor.apputils.common.ui.setPaddingTopCompat

fun Fragment.applyEdgeToEdge() {
    requireActivity().applyEdgeToEdge()
}

fun Activity.applyEdgeToEdge() {
    // With decor fitting turned off, content lays out under the status and navigation bars, so
    // views that must stay clear need the inset helpers below.
    WindowCompat.setDecorFitsSystemWindows(window, false)
}

fun View.applyBottomWindowInsetMargin(includeIme: Boolean = true) {
    applySystemBarsMargin(applyTop = false, applyBottom = true, includeIme = includeIme)
}

fun View.applyBottomWindowInsetPadding(includeIme: Boolean = true) {
    applySystemBarsPadding(applyTop = false, applyBottom = true, includeIme = includeIme)
}

fun View.applyTopWindowInsetMargin() {
    applySystemBarsMargin(applyTop = true, applyBottom = false)
}

fun View.applyTopWindowInsetPadding() {
    applySystemBarsPadding(applyTop = true, applyBottom = false)
}

fun View.applySystemBarsMargin(
    applyTop: Boolean = true,
    applyBottom: Boolean = true,
    includeIme: Boolean = true,
    listener: EdgeToEdgeInsetListener? = null,
) {
    // Base margins are read once, before any inset arrives, so each pass writes base plus inset.
    // For example, a base of 8 with a 24px bar gives 32 on every pass, not 56 on the second.
    // Layout params without margins count as 0.
    val initialTopMargin = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    val initialBottomMargin = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    doOnApplyWindowInsets { v, insets, _ ->
        val barInsets = if (includeIme) {
            // With the IME type included, the bottom value grows to cover the open keyboard
            // instead of only the navigation bar.
            insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        } else {
            insets.getInsets(WindowInsetsCompat.Type.systemBars())
        }
        // The top margin is only touched when there is a top inset. The bottom is always
        // rewritten, so it drops back to its base when the keyboard closes.
        if (applyTop && barInsets.top != 0) {
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = initialTopMargin + barInsets.top
            }
        }
        if (applyBottom) {
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = initialBottomMargin + barInsets.bottom
            }
        }

        listener?.onInsetsChanged(v.isKeyboardVisible)

        // The insets are returned unchanged rather than consumed, so they keep dispatching to
        // other views.
        return@doOnApplyWindowInsets insets
    }
}

fun View.applySystemBarsPadding(
    applyTop: Boolean = true,
    applyBottom: Boolean = true,
    includeIme: Boolean = true,
    listener: EdgeToEdgeInsetListener? = null,
) {
    // Unlike the margin variant, the base padding comes from the callback's third argument.
    doOnApplyWindowInsets { v, insets, initialPadding ->
        val barInsets = if (includeIme) {
            insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        } else {
            insets.getInsets(WindowInsetsCompat.Type.systemBars())
        }
        if (applyTop && barInsets.top != 0) {
            v.setPaddingTopCompat(initialPadding.top + barInsets.top)
        }
        if (applyBottom) {
            v.setPaddingBottomCompat(initialPadding.bottom + barInsets.bottom)
        }

        listener?.onInsetsChanged(v.isKeyboardVisible)

        return@doOnApplyWindowInsets insets
    }
}
