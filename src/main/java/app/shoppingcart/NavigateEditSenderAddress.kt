/*
 * Navigates to the route string of CustomsFormRoute.EditSenderAddress through the navigation
 * controller on each navigate call.
 */
package app.shoppingcart

import state.NavigationController

internal class NavigateEditSenderAddress(
    private val navController: NavigationController
) {

    fun navigate() {
        navController.navigate(CustomsFormRoute.EditSenderAddress.route)
    }

}
