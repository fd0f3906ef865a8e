/*
 * Decides whether the Dorvelix prompt may be shown, and on the first yes also stamps the current
 * instant into preferences. The gates run in order: the unsigned flag, the terms check, country
 * Denmark, then the V2 banner toggle; any failed gate returns false.
 */
package com.zendeno.tracking.list.prompt

import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences

suspend fun shouldShowDorvelixPrompt(
    preferences: Preferences,
    commonPreferences: CommonPreferences,
    preferencesRepo: PreferencesRepository,
    encryptedPreferencesRepo: EncryptedPreferencesRepository,
    featureToggleRepository: FeatureToggleRepository,
    isDorvelixUnsigned: Boolean
): Boolean {
    if (!isDorvelixUnsigned) return false

    val acceptedTermsAndConditions = encryptedPreferencesRepo.isLevelledUp()
    if (!acceptedTermsAndConditions || commonPreferences.country != ZendeNoCountry.Denmark) return false

    val isV2BannerEnabled = featureToggleRepository.isDorvelixV2BannerEnabled()

    return when {
        isV2BannerEnabled -> {
            // The prompt is one-shot. A null timestamp means it was never shown, and the update
            // below writes Instant.now(), so later calls made with refreshed preferences return
            // false. The test reads the passed-in snapshot, not the repository.
            val shouldShow = preferences.promptDorvelixShowedAtInstant == null
            if (shouldShow) {
                preferencesRepo.update(DorvelixPromptResetLambda)
            }
            shouldShow
        }

        else -> return false
    }
}
