/*
 * Delegates every onItemSelected call to the navigation controller's popBackIfCurrentRoute,
 * passing the same route object.
 */
package app.shoppingcart

import state.NavigationController

internal class ItemSelectionHandlerE(
    private val navController: NavigationController
) {

    fun onItemSelected(route: CustomsFormRoute) {
        navController.popBackIfCurrentRoute(route)
    }

}
