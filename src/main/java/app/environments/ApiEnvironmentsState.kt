/*
 * Holds the environment choices for the switcher screen: one list for the FAQ backend and one for
 * in-app messaging, each entry with its backend, label, selection and support flags.
 */
package app.environments

import app.delivery3.Cart
import app.delivery3.MessagingInAppBackend

data class ApiEnvironmentsState(
    val faqEnvironments: List<FaqEnvironment> = emptyList(),
    val messagingInAppEnvironments: List<MessagingInAppEnvironment> = emptyList(),
) {
    data class FaqEnvironment(
        val env: Cart,
        val name: String,
        val selected: Boolean,
        val available: Boolean,
    )
    data class MessagingInAppEnvironment(
        val env: MessagingInAppBackend,
        val name: String,
        val selected: Boolean,
        val available: Boolean,
    )
}
