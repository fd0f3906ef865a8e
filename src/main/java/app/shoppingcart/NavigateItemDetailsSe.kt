/*
 * Navigates to the route string of CustomsFormRoute.ItemDetailsSe through the navigation
 * controller on each navigate call.
 */
package app.shoppingcart

import state.NavigationController

internal class NavigateItemDetailsSe(
    private val navController: NavigationController
) {

    fun navigate() {
        navController.navigate(CustomsFormRoute.ItemDetailsSe.route)
    }

}
