/*
 * Requests the in-app customer service sign-up dialog for a given source and country.
 */
package app.support.chat

import app.core.SupportedCountry

sealed class DialogAction {
    data class SignUpForInAppCustomerServiceDialog(
        val source: ChatOrFaqTarget,
        val country: SupportedCountry,
    ) : DialogAction()
}
