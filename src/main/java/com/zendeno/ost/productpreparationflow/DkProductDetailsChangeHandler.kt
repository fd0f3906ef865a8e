/*
 * Implemented as a function type, so it can be passed wherever a change-action callback is
 * expected.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsChangeAction
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

/**
 * Translates Denmark-specific change requests into [OstDkProductDetailsViewModel] calls.
 */
internal class DkProductDetailsChangeHandler(
    private val model: OstDkProductDetailsViewModel
) : (OstDkProductDetailsChangeAction) -> Unit {
    override fun invoke(action: OstDkProductDetailsChangeAction) {
        // Weight and destination go to their click handlers. Every other action falls to the else
        // branch and is ignored, so a new action has no effect until it gets a branch here.
        when (action) {
            OstDkProductDetailsChangeAction.ChangeWeight -> model.onChangeWeightClicked()
            OstDkProductDetailsChangeAction.ChangeDestination -> model.onChangeDestinationClicked()
            else -> Unit
        }
    }
}
