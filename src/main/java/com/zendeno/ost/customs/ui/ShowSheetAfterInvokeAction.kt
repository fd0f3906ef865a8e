package com.zendeno.ost.customs.ui

import app.ui.compose.VisibilityStateHolder as ModalBottomSheetStateHelper

internal class ShowSheetAfterInvokeAction(
    private val onClick: () -> Unit,
    private val helper: ModalBottomSheetStateHelper
) : () -> Unit {

    /**
     * The click action runs first, then the sheet is shown.
     */
    override fun invoke() {
        onClick()
        helper.showWhenHasData()
    }
}
