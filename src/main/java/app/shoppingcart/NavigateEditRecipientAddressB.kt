/*
 * Each navigate call asks the navigation controller to open CustomsFormRoute.EditRecipientAddress
 * by its route string.
 */
package app.shoppingcart

import state.NavigationController

internal class NavigateEditRecipientAddressB(
    private val navController: NavigationController
) {

    fun navigate() {
        navController.navigate(CustomsFormRoute.EditRecipientAddress.route)
    }

}
