package com.melsanor.apputils.common.ui

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Sets only the top padding; start, end and bottom keep their current values. Start and end are
 * relative, so a right-to-left layout keeps its sides.
 */
fun View.setPaddingTopCompat(top: Int) =
    ViewCompat.setPaddingRelative(this, ViewCompat.getPaddingStart(this), top, ViewCompat.getPaddingEnd(this), paddingBottom)

/**
 * Sets only the bottom padding; start, top and end keep their current values.
 */
fun View.setPaddingBottomCompat(bottom: Int) =
    ViewCompat.setPaddingRelative(this, ViewCompat.getPaddingStart(this), paddingTop, ViewCompat.getPaddingEnd(this), bottom)
