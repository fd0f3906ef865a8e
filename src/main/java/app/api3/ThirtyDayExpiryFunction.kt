/*
 * Sets the profile banner to show again thirty days from now, creating a banner when none exists
 * yet.
 */
package app.api3

import org.threeten.bp.OffsetDateTime
import app.preferences.Preferences
import org.threeten.bp.temporal.ChronoUnit

internal object ThirtyDayExpiryFunction : Function1<Preferences, Preferences> {
    override fun invoke(prev: Preferences): Preferences {
        val thirtyDays = OffsetDateTime.now().plus(30, ChronoUnit.DAYS)
        val banner = prev.profileBanner
        // Copying an existing banner keeps its other fields; a new banner gets only showAt set.
        return prev.copy(
            profileBanner = banner?.copy(showAt = thirtyDays)
                ?: Preferences.ProfileBanner(showAt = thirtyDays)
        )
    }
}
