/*
 * Adapts an action callback so that each change action is first forwarded to onChange and then
 * followed by the visibility holder's showWhenHasData call.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import app.ui.compose.VisibilityStateHolder

internal class ChangeActionHandler(
    private val onChange: (OstSeProductDetailsChangeAction) -> Unit,
    private val helper: VisibilityStateHolder,
) : (OstSeProductDetailsChangeAction) -> Unit {
    fun handleChangeAction(action: OstSeProductDetailsChangeAction) {
        onChange(action)

        // Show the bottom sheet after forwarding the action
        helper.showWhenHasData()
    }

    /**
     * Lets the handler itself serve as the action callback; invoking it runs the same
     * forward-then-show sequence.
     */
    override fun invoke(action: OstSeProductDetailsChangeAction) {
        handleChangeAction(action)
    }
}
