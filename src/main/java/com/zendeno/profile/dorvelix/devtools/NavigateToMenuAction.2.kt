/*
 * Zero-argument callback that navigates its controller to the menu route on each call.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateToMenuAction(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.Menu.route)
    }
}
