/*
 * Each navigate call asks the navigation controller to open CustomsFormRoute.EditSenderAddress by
 * its route string.
 */
package app.shoppingcart

import state.NavigationController

internal class NavigateEditSenderAddressB(
    private val navController: NavigationController
) {

    fun navigate() {
        navController.navigate(CustomsFormRoute.EditSenderAddress.route)
    }

}
