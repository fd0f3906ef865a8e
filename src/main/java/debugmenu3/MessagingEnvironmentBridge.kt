/*
 * Hands each selected MessagingInAppBackend to
 * ApiEnvironmentsViewModel.onMessagingInAppEnvironmentSelected. It keeps no state, so one instance
 * can serve repeated selections.
 */
package debugmenu3

import app.delivery3.MessagingInAppBackend
import app.environments.ApiEnvironmentsViewModel

/**
 * Compile-time safe bridge for MessagingEnvironment callback
 */
class MessagingEnvironmentBridge(private val receiver: ApiEnvironmentsViewModel) : (MessagingInAppBackend) -> Unit {
	fun onMessagingEnvironment(messagingInAppBackend: MessagingInAppBackend) {
		receiver.onMessagingInAppEnvironmentSelected(messagingInAppBackend)
	}

	/**
	 * Calling the object as a function does the same as calling onMessagingEnvironment.
	 */
	override fun invoke(messagingInAppBackend: MessagingInAppBackend) {
		onMessagingEnvironment(messagingInAppBackend)
	}
}
