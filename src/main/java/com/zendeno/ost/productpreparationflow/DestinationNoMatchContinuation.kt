/*
 * Runs the continue action of the destination-country no-match dialog for a stored click, then
 * calls onContinue only when the Danish details view model's handler returns true.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.ChangeDestinationCountryNoMatchClick
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

internal class DestinationNoMatchContinuation(
    private val model: OstDkProductDetailsViewModel,
    private val click: ChangeDestinationCountryNoMatchClick,
    private val onContinue: () -> Unit,
) {
    suspend fun invokeSuspend() {
        if (model.onNoMatchDialogContinue(click)) onContinue()
    }
}
