package com.zendeno.ost.customs.ui

import app.ui.compose.VisibilityStateHolder as ModalBottomSheetStateHelper

internal class InvokeAndShowSheetAction(
    private val onClick: () -> Unit,
    private val helper: ModalBottomSheetStateHelper
) : () -> Unit {
    /**
     * The callback runs before the sheet is shown.
     */
    override fun invoke() {
        onClick()
        helper.showWhenHasData()
    }
}
