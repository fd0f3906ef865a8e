/*
 * Invoked as a plain function, it sends the held controller to the menu route.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateToMenuActionFour(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.Menu.route)
    }
}
