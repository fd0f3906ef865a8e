/*
 * A function object that runs the click callback and then calls showWhenHasData on the visibility
 * holder, always in that order.
 */
package com.zendeno.ost.customs.ui

import app.ui.compose.VisibilityStateHolder

internal class InvokeAndShowSheetAction(
    private val onClick: () -> Unit,
    private val helper: VisibilityStateHolder
) : () -> Unit {
    override fun invoke() {
        onClick()
        helper.showWhenHasData()
    }
}
