package com.zendeno.ost.productpreparationflow.productdetail.se

import com.zendeno.ui.compose.ModalBottomSheetStateHelper

/**
 * Forwards a change action and then opens the bottom sheet.
 */
private class ChangeActionHandler(
    private val onChange: (OstSeProductDetailsChangeAction) -> Unit,
    private val helper: ModalBottomSheetStateHelper,
) : (OstSeProductDetailsChangeAction) -> Unit {
    /**
     * The callback runs before show, so it can update the sheet content first.
     */
    fun handleChangeAction(action: OstSeProductDetailsChangeAction) {
        onChange(action)

        // Show the bottom sheet after forwarding the action
        helper.show()
    }

    override fun invoke(action: OstSeProductDetailsChangeAction) {
        handleChangeAction(action)
    }
}
