/*
 * Returns a callback that maps each top-level DebugMenuSection to its DebugMenuScreen and
 * navigates there.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import androidx.navigation.NavHostController

internal fun NavigateToSection(controller: NavHostController): (DebugMenuSection) -> Unit {
    return { it ->
        val screen = when (it) {
            DebugMenuSection.FeatureToggles -> DebugMenuScreen.FeatureToggles
            DebugMenuSection.ApiEnvironments -> DebugMenuScreen.ApiEnvironments
            DebugMenuSection.ResetMenu -> DebugMenuScreen.ResetMenu
            // The when has no else branch, so each new DebugMenuSection value needs a mapping here
            // to compile.
            DebugMenuSection.Miscellaneous -> DebugMenuScreen.Misc
        }
        controller.navigate(screen.route)
    }
}
