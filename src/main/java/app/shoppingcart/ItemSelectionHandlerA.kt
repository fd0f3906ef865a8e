/*
 * Passes each selected route straight to the navigation controller's popBackIfCurrentRoute, with
 * no filtering or checks here.
 */
package app.shoppingcart

import state.NavigationController

internal class ItemSelectionHandlerA(
    private val navController: NavigationController
) {

    fun onItemSelected(route: CustomsFormRoute) {
        navController.popBackIfCurrentRoute(route)
    }

}
