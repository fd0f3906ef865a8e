/*
 * Callable object that navigates the held controller to the menu route when invoked.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.navigation.NavHostController

internal class ConfirmCancelDialogAction(private val controller: NavHostController) : () -> Unit {
    override fun invoke() {
        controller.navigate(Route.Menu.route)
    }
}
