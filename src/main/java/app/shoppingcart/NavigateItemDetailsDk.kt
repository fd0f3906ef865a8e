/*
 * Navigates to the route string of CustomsFormRoute.ItemDetailsDk through the navigation
 * controller on each navigate call.
 */
package app.shoppingcart

import state.NavigationController

internal class NavigateItemDetailsDk(
    private val navController: NavigationController
) {

    fun navigate() {
        navController.navigate(CustomsFormRoute.ItemDetailsDk.route)
    }

}
