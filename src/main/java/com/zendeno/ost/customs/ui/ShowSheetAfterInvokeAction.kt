/*
 * Same flow as InvokeAndShowSheetAction: it runs onClick first, then asks the holder to
 * showWhenHasData.
 */
package com.zendeno.ost.customs.ui

import app.ui.compose.VisibilityStateHolder

internal class ShowSheetAfterInvokeAction(
    private val onClick: () -> Unit,
    private val helper: VisibilityStateHolder
) : () -> Unit {

    override fun invoke() {
        onClick()
        helper.showWhenHasData()
    }
}
