/*
 * Navigates to the route string of CustomsFormRoute.EditRecipientAddress through the navigation
 * controller on each navigate call.
 */
package app.shoppingcart

import state.NavigationController

internal class NavigateEditRecipientAddress(
    private val navController: NavigationController
) {

    fun navigate() {
        navController.navigate(CustomsFormRoute.EditRecipientAddress.route)
    }

}
