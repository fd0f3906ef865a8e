/*
 * Decides whether agreements may be fetched: the V2 toggle must be on, the selected country must
 * be Denmark, and the user must be levelled up. Checks run in that order and stop at the first one
 * that fails.
 */
package com.zendeno.profile.dorvelix.repository

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences

private suspend fun isV2AvailableInDenmark(
    commonPreferences: CommonPreferences,
    featureToggleRepository: FeatureToggleRepository
): Boolean {
    // Available only when the V2 toggle is on and the selected country is Denmark
    return when {
        !featureToggleRepository.showDorvelixV2() -> false
        commonPreferences.country != ZendeNoCountry.Denmark -> false
        else -> true
    }
}

suspend fun canFetchAgreements(
    commonPreferences: CommonPreferences,
    featureToggleRepository: FeatureToggleRepository,
    encryptedPreferencesRepository: EncryptedPreferencesRepository
): Boolean {
    return when {
        // When this fails the result is false and isLevelledUp is never called.
        !isV2AvailableInDenmark(commonPreferences, featureToggleRepository) -> false
        else -> encryptedPreferencesRepository.isLevelledUp()
    }
}
