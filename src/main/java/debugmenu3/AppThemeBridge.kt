package debugmenu3

import app.preferences2.PreferencesViewModel

/**
 * Compile-time safe bridge for AppTheme callback
 */
class AppThemeBridge(private val receiver: PreferencesViewModel) : (String?) -> Unit {
	/**
	 * A null theme is passed on as null.
	 */
	fun onAppTheme(s: String?) {
		receiver.setAppTheme(s)
	}

	override fun invoke(s: String?) {
		onAppTheme(s)
	}
}
