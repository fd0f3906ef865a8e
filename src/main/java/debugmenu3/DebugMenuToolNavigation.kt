/*
 * Turns a chosen DebugSection into the matching DebugMenuRoute and navigates there through the
 * NavHostController. Passed as a function, the object acts as the tool-click handler. Each call
 * pushes one destination, and nothing is kept between calls, so one instance can handle any number
 * of clicks.
 */
package debugmenu3

import androidx.navigation.NavHostController
import app.devtools.ui.DebugSection

/**
 * Navigates to the route of the chosen debug tool.
 */
class DebugMenuToolNavigation(private val navController: NavHostController) : (DebugSection) -> Unit {

    fun navigateToTool(tool: DebugSection) {
        // The when has no else branch, so a new DebugSection value will not compile until it is
        // given a route here.
        navController.navigate(when(tool) {
            DebugSection.Analytics -> DebugMenuRoute.Analytics.route
            DebugSection.AppTheme -> DebugMenuRoute.AppTheme.route
            // The section is named ComposeShowroom but its route is named ComposeShowRoom;
            // ComposeShowRoomNavigation also navigates to this route.
            DebugSection.ComposeShowroom -> DebugMenuRoute.ComposeShowRoom.route
            DebugSection.Database -> DebugMenuRoute.Database.route
            DebugSection.Device -> DebugMenuRoute.Device.route
            DebugSection.InAppMessaging -> DebugMenuRoute.InAppMessaging.route
            DebugSection.Json -> DebugMenuRoute.Json.route
            DebugSection.LiveTracking -> DebugMenuRoute.LiveTracking.route
            DebugSection.OST -> DebugMenuRoute.OST.route
            DebugSection.Profile -> DebugMenuRoute.Profile.route
            DebugSection.Tracking -> DebugMenuRoute.Tracking.route
            DebugSection.UI -> DebugMenuRoute.UI.route
            DebugSection.Terms -> DebugMenuRoute.Terms.route
            DebugSection.DangerZone -> DebugMenuRoute.DangerZone.route
            DebugSection.SysaLor -> DebugMenuRoute.SysaLor.route
            DebugSection.Map -> DebugMenuRoute.Map.route
        })
    }

    override fun invoke(tool: DebugSection) {
        navigateToTool(tool)
    }
}
