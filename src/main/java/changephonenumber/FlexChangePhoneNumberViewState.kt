/*
 * Immutable screen state that the view model replaces through copy on each change.
 */
package changephonenumber

import app.core.Country

data class FlexChangePhoneNumberViewState(
    val phoneNumber: String,
    val isError: Boolean,
    val country: Country,
)
