/*
 * Moves the stored NavHostController to the Route.LoadingScreenError destination on every call.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class NavigateLoadingScreenErrorAction(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.LoadingScreenError.route)
    }
}
