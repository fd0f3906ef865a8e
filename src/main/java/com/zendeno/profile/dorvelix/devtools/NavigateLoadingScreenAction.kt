/*
 * Navigates to Route.LoadingScreen through the held NavHostController each time it is invoked.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateLoadingScreenAction(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.LoadingScreen.route)
    }
}
