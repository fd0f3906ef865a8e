/*
 * Renders the address-not-found error screen as a navigation destination. Its OK button runs an
 * action that navigates the stored controller back to the menu route.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zendeno.profile.dorvelix.error.ErrorScreenAddressNotFound

internal class ErrorScreenContent(private val controller: NavHostController) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ErrorScreenAddressNotFound(
            onOkClick = NavigateToMenuActionFour(controller)
        )
    }
}
