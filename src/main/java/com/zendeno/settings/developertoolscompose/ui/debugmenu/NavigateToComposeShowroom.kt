/*
 * Returns a no-argument callback that navigates the given controller to the ComposeShowRoom route.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import androidx.navigation.NavHostController

internal fun NavigateToComposeShowroom(receiver: NavHostController): Function0<Unit> {
    return { receiver.navigate(DebugMenuScreen.ComposeShowRoom.route) }
}
