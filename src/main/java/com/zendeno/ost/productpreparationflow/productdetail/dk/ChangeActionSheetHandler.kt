/*
 * Forwards a chosen change action to the supplied callback, then has the visibility holder show
 * its content if it has data.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import app.ui.compose.VisibilityStateHolder

internal class ChangeActionSheetHandler(
    private val action: (OstDkProductDetailsChangeAction) -> Unit,
    private val helper: VisibilityStateHolder
) {
    fun handleAction(it: OstDkProductDetailsChangeAction) {
        action(it)
        helper.showWhenHasData()
    }
}
