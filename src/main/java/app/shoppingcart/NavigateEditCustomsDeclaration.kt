/*
 * Navigates to the route string of CustomsFormRoute.EditCustomsDeclaration through the navigation
 * controller on each navigate call.
 */
package app.shoppingcart

import state.NavigationController

internal class NavigateEditCustomsDeclaration(
    private val navController: NavigationController
) {

    fun navigate() {
        navController.navigate(CustomsFormRoute.EditCustomsDeclaration.route)
    }

}
