package debugmenu3

import androidx.navigation.NavHostController

/**
 * Pops the back stack of the given navigation controller.
 */
class PopBackStackAction8(private val receiver: NavHostController) : () -> Unit {
	/**
	 * Pops one entry from this controller; does nothing else.
	 */
	fun popBackStack() {
		receiver.popBackStack()
	}

	/**
	 * Lets this object serve as a no-argument callback.
	 */
	override fun invoke() {
		popBackStack()
	}
}
