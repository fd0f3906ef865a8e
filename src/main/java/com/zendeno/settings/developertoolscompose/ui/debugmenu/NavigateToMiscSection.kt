/*
 * Turns a DebugMenuMiscSection choice into navigation: the returned lambda maps the chosen section
 * one-to-one onto a DebugMenuScreen, then navigates the captured controller to that screen's
 * route. The controller is captured when the callback is built, and navigation happens only when
 * the callback is invoked.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import androidx.navigation.NavHostController
import com.zendeno.settings.developertoolscompose.ui.misc.DebugMenuMiscSection

internal fun NavigateToMiscSection(controller: NavHostController): (DebugMenuMiscSection) -> Unit {
    return {
        // The when is an expression with no else branch, so adding a DebugMenuMiscSection value
        // breaks compilation until it is given a screen here.
        val screen = when (it) {
            DebugMenuMiscSection.Analytics -> DebugMenuScreen.Analytics
            DebugMenuMiscSection.AppTheme -> DebugMenuScreen.AppTheme
            // ComposeShowroom leads to the same ComposeShowRoom screen that
            // NavigateToComposeShowroom opens.
            DebugMenuMiscSection.ComposeShowroom -> DebugMenuScreen.ComposeShowRoom
            DebugMenuMiscSection.Database -> DebugMenuScreen.Database
            DebugMenuMiscSection.Device -> DebugMenuScreen.Device
            DebugMenuMiscSection.InAppMessaging -> DebugMenuScreen.InAppMessaging
            DebugMenuMiscSection.Json -> DebugMenuScreen.Json
            DebugMenuMiscSection.LiveTracking -> DebugMenuScreen.LiveTracking
            DebugMenuMiscSection.OST -> DebugMenuScreen.OST
            DebugMenuMiscSection.Profile -> DebugMenuScreen.Profile
            DebugMenuMiscSection.Tracking -> DebugMenuScreen.Tracking
            DebugMenuMiscSection.UI -> DebugMenuScreen.UI
            DebugMenuMiscSection.Terms -> DebugMenuScreen.Terms
            DebugMenuMiscSection.DangerZone -> DebugMenuScreen.DangerZone
            DebugMenuMiscSection.SysaLor -> DebugMenuScreen.SysaLor
            DebugMenuMiscSection.Map -> DebugMenuScreen.Map
        }
        controller.navigate(screen.route)
    }
}
