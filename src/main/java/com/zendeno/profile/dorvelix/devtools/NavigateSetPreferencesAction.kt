/*
 * Opens the Route.SetPreferences destination by navigating the stored controller to its route.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateSetPreferencesAction(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.SetPreferences.route)
    }
}
