/*
 * Callback passed as the preferences screen's secondary action; each call navigates the controller
 * to the menu route.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateToMenuFromPreferencesAction(private val controller: NavHostController) :
    () -> Unit {
    override fun invoke() {
        controller.navigate(Route.Menu.route)
    }
}
