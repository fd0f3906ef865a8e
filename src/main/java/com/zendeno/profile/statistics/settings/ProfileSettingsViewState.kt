/*
 * Immutable state for the profile settings screen, kept in one data class whose fields all have
 * defaults, so a no-argument construction gives a logged-out, empty starting state.
 */
package com.zendeno.profile.statistics.settings

import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.profile.dorvelix.repository.Terminated

/**
 * As a data class it offers copy, which changes only the named fields; a null
 * dorvelixTerminatedReason means no reason is held.
 */
internal data class ProfileSettingsViewState(
    val isLoggedIn: Boolean = false,
    val isUserLevelledUp: Boolean = false,
    val shouldShowMoreStatisticsButton: Boolean = false,
    val hasUserSeenDorvelixOnboarding: Boolean = false,
    val dorvelixButtonLocation: DorvelixButtonLocation = DorvelixButtonLocation.ProfileSettingsPreferences,
    val userEmail: String = "",
    val inAppMessages: List<InAppMessagingData> = emptyList(),
    val isCustomsDkEnabled: Boolean = false,
    val dorvelixTerminatedReason: Terminated.Reason? = null,
    val country: ZendeNoCountry = ZendeNoCountry.default,
    val findDeliveryDayLink: String = "",
    val talsaVikEnabled: Boolean = false,
)
