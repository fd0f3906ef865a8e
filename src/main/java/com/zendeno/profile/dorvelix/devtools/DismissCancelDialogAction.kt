/*
 * Function object that, when called, sends the given controller to the menu route.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class DismissCancelDialogAction(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.Menu.route)
    }
}
