/*
 * A preferences transform that sets the profile banner's showAt to thirty days from now.
 */
package profile.onboarding

import app.time.Timestamp
import app.preferences.Preferences
import org.threeten.bp.temporal.ChronoUnit

internal object ExpiryWindowTransform : (Preferences) -> Preferences {

    override fun invoke(prev: Preferences): Preferences {
        val expiry = Timestamp.now().plus(30, ChronoUnit.DAYS)
        // Copying keeps the banner's other fields; with no banner yet, a new one is built from
        // showAt alone.
        val pref = prev.profileBanner?.copy(showAt = expiry) ?: Preferences.ProfileBanner(showAt = expiry)
        return prev.copy(profileBanner = pref)
    }
}
