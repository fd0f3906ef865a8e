/*
 * Reports the feature as enabled only when the remote V2 toggle is on and the stored country is
 * Denmark; the toggle is fetched before the country check, so it is queried for every country.
 */
package com.zendeno.profile.dorvelix.preferences.domain

import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject

class IsDorvelixEnabledUseCase @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val featureToggleRepository: FeatureToggleRepository
) {
    suspend operator fun invoke(): Boolean {
        val showV2 = featureToggleRepository.showDorvelixV2()
        return showV2 && commonPreferences.country == ZendeNoCountry.Denmark
    }
}
