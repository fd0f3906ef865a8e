/*
 * Snapshot of a view's four padding values taken at construction, so later padding changes don't
 * alter it.
 */
package com.melsanor.apputils.common.ui

import android.view.View

data class InitialPadding(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int
) {
    constructor(view: View) : this(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
}
