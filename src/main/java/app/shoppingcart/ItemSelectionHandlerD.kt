/*
 * On item selection, calls popBackIfCurrentRoute with the given route; the navigation controller
 * handles the rest.
 */
package app.shoppingcart

import state.NavigationController

internal class ItemSelectionHandlerD(
    private val navController: NavigationController
) {

    fun onItemSelected(route: CustomsFormRoute) {
        navController.popBackIfCurrentRoute(route)
    }

}
