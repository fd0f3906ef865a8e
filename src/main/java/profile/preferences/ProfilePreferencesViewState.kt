/*
 * Immutable snapshot of the profile preferences screen, replaced whole on each update.
 */
package profile.preferences

import app.core.SupportedCountry

data class ProfilePreferencesViewState(
    val isLevelledUp: Boolean,
    val isTalsaVikEnabled: Boolean,
    val country: SupportedCountry
)
