/*
 * Cancel action that leaves edit mode when the cart state says editing is on, and otherwise runs
 * the given cancel callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.runtime.State

internal class EditModeCancelLambda(
    private val model: OstShoppingCartViewModel,
    private val onCancel: () -> Unit,
    private val state: State<*>,
) : () -> Unit {
    override fun invoke() {
        // Reads the state on every call, so the branch follows the latest value.
        when ((state.value as OstShoppingCartState).editMode.isEditing) {
            true -> model.cancelEditing()
            false -> onCancel()
        }
    }
}
