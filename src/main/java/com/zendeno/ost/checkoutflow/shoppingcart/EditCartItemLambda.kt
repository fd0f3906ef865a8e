/*
 * Handles the yes-or-no answer for editing a cart item. It first reports the current cart item id
 * to the details view model, then runs either the confirmed or the cancelled callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.runtime.State
import com.zendeno.ost.itemdetails.cartitemdetails.dk.OstDkCartItemDetailsState
import com.zendeno.ost.itemdetails.cartitemdetails.dk.OstDkCartItemDetailsViewModel

internal class EditCartItemLambda(
    private val model: OstDkCartItemDetailsViewModel,
    private val onConfirmed: () -> Unit,
    private val onCancelled: () -> Unit,
    private val state: State<*>,
) : (Boolean) -> Unit {
    override operator fun invoke(confirmed: Boolean) {
        // The state is read at call time. A null cartItemId throws NullPointerException, and a
        // value of another type throws ClassCastException.
        val cartItemId = (state.value as OstDkCartItemDetailsState).cartItemId!!

        // Runs for both answers, before either callback.
        model.onEditCartItemClicked(cartItemId)

        if (confirmed) {
            onConfirmed()
        } else {
            onCancelled()
        }
    }
}
