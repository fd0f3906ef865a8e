/*
 * Forwards the route from an item selection directly to the navigation controller's
 * popBackIfCurrentRoute method.
 */
package app.shoppingcart

import state.NavigationController

internal class ItemSelectionHandlerC(
    private val navController: NavigationController
) {

    fun onItemSelected(route: CustomsFormRoute) {
        navController.popBackIfCurrentRoute(route)
    }

}
