/*
 * Sends the controller to Route.ShowErrorScreensAddressNotFound by its route string on each
 * invocation.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateAddressNotFoundAction(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.ShowErrorScreensAddressNotFound.route)
    }
}
