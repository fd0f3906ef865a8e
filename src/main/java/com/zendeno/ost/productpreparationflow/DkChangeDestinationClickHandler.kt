/*
 * Turns a DK no-match dialog click into a coroutine that asks the view model whether to continue,
 * and runs the supplied callback only when it answers true.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.ChangeDestinationCountryNoMatchClick
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DkChangeDestinationClickHandler(
    private val scope: CoroutineScope,
    private val model: OstDkProductDetailsViewModel,
    private val function: () -> Unit
) : (ChangeDestinationCountryNoMatchClick) -> Unit {
    override fun invoke(click: ChangeDestinationCountryNoMatchClick) {
        // The check and callback run in a coroutine launched in the given scope, so cancelling
        // that scope stops them.
        scope.launch {
            if (model.onNoMatchDialogContinue(click)) {
                function()
            }
        }
    }
}
