package debugmenu3

import androidx.navigation.NavHostController

/**
 * Navigates to the Compose show room screen.
 */
class ComposeShowRoomNavigation(private val navController: NavHostController) : () -> Unit {

	/**
	 * Pushes the fixed ComposeShowRoom route; it takes no arguments.
	 */
	fun navigateToComposeShowRoom() {
		navController.navigate(DebugMenuRoute.ComposeShowRoom.route)
	}

	/**
	 * Lets this object serve as a no-argument callback.
	 */
	override fun invoke() {
		navigateToComposeShowRoom()
	}
}
