/*
 * Navigates the held NavHostController to the DebugMenuScreen.ResetMenuOnboarding route on each
 * call.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import androidx.navigation.NavHostController

internal data class NavigateToResetOnboarding(val controller: NavHostController): () -> Unit {
    override fun invoke(): Unit = controller.navigate(DebugMenuScreen.ResetMenuOnboarding.route)
}
