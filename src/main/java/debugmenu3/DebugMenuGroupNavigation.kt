/*
 * Maps a DebugMenuSection to its DebugMenuRoute string and pushes that route on the
 * NavHostController, so the object can serve as the section-click callback.
 */
package debugmenu3

import androidx.navigation.NavHostController

/**
 * Navigates to the route of the chosen debug menu section.
 */
class DebugMenuGroupNavigation(private val navController: NavHostController) : (DebugMenuSection) -> Unit {

    fun navigateToGroup(section: DebugMenuSection) {
        // The when has no else branch, so a new DebugMenuSection value will not compile until it
        // gets a route here.
        navController.navigate(when (section) {
            DebugMenuSection.ApiEnvironments -> DebugMenuRoute.ApiEnvironments.route
            DebugMenuSection.FeatureToggles -> DebugMenuRoute.FeatureToggles.route
            DebugMenuSection.ResetMenu -> DebugMenuRoute.ResetMenu.route
            // The section is named Miscellaneous but its route is named Misc.
            DebugMenuSection.Miscellaneous -> DebugMenuRoute.Misc.route
        })
    }

    override fun invoke(section: DebugMenuSection) {
        navigateToGroup(section)
    }
}
