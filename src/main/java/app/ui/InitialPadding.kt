/*
 * Snapshot of a view's left, top, right and bottom padding, taken at construction.
 */
package app.ui

import android.view.View

data class InitialPadding(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) {
    constructor(view: View) :
        this(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
}
