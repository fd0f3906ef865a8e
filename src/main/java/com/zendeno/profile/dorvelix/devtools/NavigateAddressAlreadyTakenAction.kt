/*
 * Navigates the held controller to the Route.AddressAlreadyTaken destination, pushing it onto the
 * back stack.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateAddressAlreadyTakenAction(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.AddressAlreadyTaken.route)
    }
}
