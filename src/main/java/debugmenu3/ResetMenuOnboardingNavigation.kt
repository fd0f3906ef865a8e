/*
 * Invoking the object as a no-argument callback pushes the fixed ResetMenuOnboarding route onto
 * the NavHostController.
 */
package debugmenu3

import androidx.navigation.NavHostController

/**
 * Navigates to the reset menu onboarding screen.
 */
class ResetMenuOnboardingNavigation(private val navController: NavHostController) : () -> Unit {

	fun navigateToResetMenuOnboarding() {
		navController.navigate(DebugMenuRoute.ResetMenuOnboarding.route)
	}

	override fun invoke() {
		navigateToResetMenuOnboarding()
	}
}
