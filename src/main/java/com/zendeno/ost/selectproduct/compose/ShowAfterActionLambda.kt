/*
 * Runs the wrapped action and then calls show on the helper. If the action throws, show is never
 * reached.
 */
package com.zendeno.ost.selectproduct.compose

import com.zendeno.ui.compose.ModalBottomSheetStateHelper

private class ShowAfterActionLambda(
    val action: () -> Unit,
    val helper: ModalBottomSheetStateHelper
) : () -> Unit {
    override fun invoke() {
        action()
        helper.show()
    }
}
