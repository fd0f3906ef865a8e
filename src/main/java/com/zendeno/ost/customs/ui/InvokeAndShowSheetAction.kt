package com.zendeno.ost.customs.ui

import com.zendeno.ui.compose.ModalBottomSheetStateHelper

internal class InvokeAndShowSheetAction(
    private val onClick: () -> Unit,
    private val helper: ModalBottomSheetStateHelper
) : () -> Unit {
    /**
     * The callback runs before the sheet is shown.
     */
    override fun invoke() {
        onClick()
        helper.show()
    }
}
