/*
 * Decides whether the user is at least 18. A dev-settings mock flag short-circuits the check with
 * its stored answer; otherwise the date of birth from the encrypted account preferences is
 * compared with today's date.
 */
package com.zendeno.profile.dorvelix.preferences.domain

import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import kotlinx.coroutines.flow.first
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber
import javax.inject.Inject

class IsAgeValidUseCase @Inject constructor(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepo: PreferencesRepository
) {
    suspend fun isAgeValid(): Boolean {
        // Dev settings can mock the age check
        val devSettings = preferencesRepo.currentPreferences().dorveLixDevSettings
        if (devSettings?.mockData == true) {
            return devSettings.isAgeValid
        }

        val dob = encryptedPreferencesRepository.accountPreferencesFlow.first().dateOfBirth
        // A missing date of birth counts as not old enough rather than as an error.
        val isValidAge = if (dob == null) {
            Timber.v("This user doesn't have a dob")
            false
        } else {
            // YEARS.between counts only complete years, so a user one day short of their
            // eighteenth birthday gets 17 and is rejected.
            val yearsBetween = ChronoUnit.YEARS.between(dob, LocalDate.now())
            yearsBetween >= 18
        }
        return isValidAge
    }
}
