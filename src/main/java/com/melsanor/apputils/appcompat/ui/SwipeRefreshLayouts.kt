package com.melsanor.apputils.appcompat.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.melsanor.apputils.appcompat.R

/**
 * Update the loading indicator appearance from the theme.
 */
fun SwipeRefreshLayout.updateAppearance() {
    // Only a single color is passed, so the indicator uses the theme's accent color for its whole
    // animation instead of cycling through several.
    setColorSchemeColors(ContextsCompat.getThemeColor(context, R.attr.colorAccent))
}
