/*
 * Passes its fixed route to the selection callback only if the state holder's isRecipientValid()
 * returns true; an invalid recipient makes the call a no-op.
 */
package app.shoppingcart

import v1.DetailStateHolder

internal class CollectQuantityUpdateB(
    private val onSelected: (CustomsFormRoute) -> Unit,
    private val route: CustomsFormRoute,
    private val state: DetailStateHolder
) {

    fun collectUpdate() {
        if (state.isRecipientValid()) {
            onSelected(
                route
            )
        }
    }

}
