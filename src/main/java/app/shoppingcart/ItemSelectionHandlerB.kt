/*
 * Hands the chosen route unchanged to popBackIfCurrentRoute on the navigation controller; this
 * class adds no other behavior.
 */
package app.shoppingcart

import state.NavigationController

internal class ItemSelectionHandlerB(
    private val navController: NavigationController
) {

    fun onItemSelected(route: CustomsFormRoute) {
        navController.popBackIfCurrentRoute(route)
    }

}
