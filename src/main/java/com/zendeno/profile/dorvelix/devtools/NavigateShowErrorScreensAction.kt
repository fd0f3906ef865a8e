/*
 * Opens the Route.ShowErrorScreens destination on each call through the stored navigation
 * controller.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateShowErrorScreensAction(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.ShowErrorScreens.route)
    }
}
