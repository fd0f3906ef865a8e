/*
 * Passes the chosen FaqBackend straight to ApiEnvironmentsViewModel.onFaqEnvironmentSelected, so
 * the object can stand in wherever a FaqBackend callback is needed.
 */
package debugmenu3

import data.FaqBackend
import app.environments.ApiEnvironmentsViewModel

/**
 * Compile-time safe bridge for FAQEnvironment callback
 */
class FaqEnvironmentBridge(private val receiver: ApiEnvironmentsViewModel) : (FaqBackend) -> Unit {
	fun onFaqEnvironment(faqBackend: FaqBackend) {
		receiver.onFaqEnvironmentSelected(faqBackend)
	}

	override fun invoke(faqBackend: FaqBackend) {
		onFaqEnvironment(faqBackend)
	}
}
