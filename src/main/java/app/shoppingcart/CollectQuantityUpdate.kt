/*
 * Calls the stored selection callback with its fixed route, but only when the state holder reports
 * the sender as valid; otherwise nothing happens.
 */
package app.shoppingcart

import v1.DetailStateHolder

internal class CollectQuantityUpdate(
    private val onSelected: (CustomsFormRoute) -> Unit,
    private val route: CustomsFormRoute,
    private val state: DetailStateHolder
) {

    fun collectUpdate() {
        if (state.isSenderValid()) {
            onSelected(
                route
            )
        }
    }

}
