package com.zendeno.ost.customs.ui

import com.zendeno.ui.compose.ModalBottomSheetStateHelper

internal class ShowSheetAfterInvokeAction(
    private val onClick: () -> Unit,
    private val helper: ModalBottomSheetStateHelper
) : () -> Unit {

    /**
     * The click action runs first, then the sheet is shown.
     */
    override fun invoke() {
        onClick()
        helper.show()
    }
}
