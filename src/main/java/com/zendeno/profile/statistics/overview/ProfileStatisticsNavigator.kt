/*
 * Declares every destination the profile statistics screens can navigate to, from preferences,
 * account and location search to Dorvelix onboarding, login and customs invoices; implementers
 * decide how each is shown.
 */
package com.zendeno.profile.statistics.overview

import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.ZendeNoCountry

interface ProfileStatisticsNavigator {
    fun showProfilePreferences()
    fun showManageAccount()
    fun showFindZendeNoLocations()
    fun showFindPostalCode()
    fun showDorvelixPreferences()
    fun showDorvelixOnboarding()
    fun showDorvelixLeveledUpOnboarding()
    fun showTalsaVikIfEnabled()
    fun promptLevelUpForTalsaVik(country: ZendeNoCountry)
    fun showProfileLogin(action: ProfileAnalytics.Action)
    fun showCustomsInvoice()
    fun onShowMoreStatisticsClicked()
}
