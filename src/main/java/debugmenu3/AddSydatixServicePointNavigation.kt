package debugmenu3

import androidx.navigation.NavHostController

/**
 * Navigates to the screen for adding a service point.
 */
class AddSydatixServicePointNavigation(private val navController: NavHostController) : () -> Unit {

	/**
	 * Pushes the fixed AddSydatixServicePoint route; it takes no arguments.
	 */
	fun navigateToAddSydatixServicePoint() {
		navController.navigate(DebugMenuRoute.AddSydatixServicePoint.route)
	}

	/**
	 * Lets this object serve as a no-argument click callback.
	 */
	override fun invoke() {
		navigateToAddSydatixServicePoint()
	}
}
