/*
 * Turns an SE no-match dialog click into a coroutine that asks the SE view model whether to
 * continue, and runs the supplied callback only when it answers true.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.se.ChangeDestinationCountryNoMatchClick
import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SeNoMatchClickHandler(
    private val scope: CoroutineScope,
    private val model: OstSeProductDetailsViewModel,
    private val function: () -> Unit
) : (ChangeDestinationCountryNoMatchClick) -> Unit {
    override fun invoke(click: ChangeDestinationCountryNoMatchClick) {
        // Both the check and the callback run in a coroutine launched in the given scope, so
        // cancelling that scope stops them.
        scope.launch {
            if (model.onNoMatchDialogContinue(click)) {
                function()
            }
        }
    }
}
