/*
 * Consumes a pending GoToStep from the state. A non-null step is first marked handled in the view
 * model and then passed to onStep. A null value does nothing.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.runtime.State

internal suspend fun handleGoToStep(
    state: State<*>,
    model: OstShoppingCartViewModel,
    onStep: (GoToStep) -> Unit,
) {
    (state.value as GoToStep?)?.let { step ->
        model.onStepHandled()
        onStep(step)
    }
}
