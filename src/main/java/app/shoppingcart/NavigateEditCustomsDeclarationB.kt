/*
 * Each navigate call asks the navigation controller to open
 * CustomsFormRoute.EditCustomsDeclaration by its route string.
 */
package app.shoppingcart

import state.NavigationController

internal class NavigateEditCustomsDeclarationB(
    private val navController: NavigationController
) {

    fun navigate() {
        navController.navigate(CustomsFormRoute.EditCustomsDeclaration.route)
    }

}
