/*
 * Holds the state for the profile settings screen. By default the user is not logged in, every
 * boolean flag is off, and the message list, email and link are empty.
 */
package app.home

import app.core.SupportedCountry
import com.zendeno.profile.dorvelix.repository.Terminated

/**
 * Unlike the return list state, country here is non-null and falls back to
 * SupportedCountry.default(). dorvelixTerminatedReason stays null unless a reason is given.
 */
data class ProfileSettingsViewState(
    val isLoggedIn: Boolean = false,
    val isUserLevelledUp: Boolean = false,
    val shouldShowMoreStatisticsButton: Boolean = false,
    val hasUserSeenDorvelixOnboarding: Boolean = false,
    val dorvelixButtonLocation: ProfileSettingsVisibility = ProfileSettingsVisibility.ProfileSettingsPreferences,
    val userEmail: String = "",
    val inAppMessages: List<InfoPoint> = listOf(),
    val isCustomsDkEnabled: Boolean = false,
    val dorvelixTerminatedReason: Terminated.Reason? = null,
    val country: SupportedCountry = SupportedCountry.default(),
    val findDeliveryDayLink: String = "",
    val talsaVikEnabled: Boolean = false
)
