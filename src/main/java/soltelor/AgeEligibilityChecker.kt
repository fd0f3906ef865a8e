/*
 * Decides whether the user is at least 18. When mock data is enabled, the stored isAgeValid flag
 * is returned. Otherwise the date of birth is read once from the encrypted account preferences and
 * compared with today.
 */
package soltelor

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import app.logging.ErrorLogger
import app.preferences.OrderService
import kotlinx.coroutines.flow.first
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

class AgeEligibilityChecker(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepo: OrderService
) {
    suspend fun isOver18(): Boolean {
        val devSettings = preferencesRepo.readData().dorveLixDevSettings
        return when {
            // Developer settings may override the real age check.
            devSettings != null && devSettings.mockData -> devSettings.isAgeValid
            else -> {
                // first() takes only the current account preferences and then stops collecting.
                val userDob =
                    encryptedPreferencesRepository.accountPreferencesFlow.first().dateOfBirth
                // YEARS.between counts only completed years, so a user whose 18th birthday is
                // tomorrow still gets 17 and fails.
                when (userDob) {
                    // A missing date of birth is logged and treated as not eligible rather than
                    // thrown.
                    null -> {
                        ErrorLogger.log("This user doesn't have a dob")
                        false
                    }
                    else -> ChronoUnit.YEARS.between(userDob, LocalDate.now()) >= 18
                }
            }
        }
    }
}
