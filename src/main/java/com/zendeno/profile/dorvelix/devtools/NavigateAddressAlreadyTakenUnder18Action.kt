/*
 * Navigates to the Route.AddressAlreadyTakenLessThan18 destination through the held controller,
 * using that route's string.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateAddressAlreadyTakenUnder18Action(
    private val controller: NavHostController
) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.AddressAlreadyTakenLessThan18.route)
    }
}
