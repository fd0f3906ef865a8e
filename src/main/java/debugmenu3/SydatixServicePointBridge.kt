/*
 * Relays two strings to TestServicePointViewModel.onAddSydatixServicePointClicked in the order
 * they arrive, so the object can fill a (String, String) callback slot.
 */
package debugmenu3

import app.jallevan.TestServicePointViewModel

/**
 * Type-safe implementation of onAddSydatixServicePointClicked callback
 */
class SydatixServicePointBridge(private val receiver: TestServicePointViewModel) : (String, String) -> Unit {
	/**
	 * Both parameters are String, so swapping them would still compile.
	 */
	fun addServicePoint(invokeOrigin: String, string: String) {
		receiver.onAddSydatixServicePointClicked(invokeOrigin, string)
	}

	override fun invoke(invokeOrigin: String, string: String) {
		addServicePoint(invokeOrigin, string)
	}
}
