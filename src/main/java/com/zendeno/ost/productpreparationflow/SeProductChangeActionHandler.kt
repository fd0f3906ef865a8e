/*
 * Routes SE product-details change actions to the matching view-model click handler, so one UI
 * callback serves several change buttons.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsChangeAction
import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel

internal class SeProductChangeActionHandler(
    private val model: OstSeProductDetailsViewModel
) : (OstSeProductDetailsChangeAction) -> Unit {
    override fun invoke(action: OstSeProductDetailsChangeAction) {
        // Only ChangeWeight and ChangeDestination call the model; any other action falls to the
        // else branch and does nothing.
        when (action) {
            OstSeProductDetailsChangeAction.ChangeWeight -> model.onChangeWeightClicked()
            OstSeProductDetailsChangeAction.ChangeDestination -> model.onChangeDestinationClicked()
            else -> Unit
        }
    }
}
