/*
 * Reports whether the stored user profile value equals SupportedCountry.Denmark.
 */
package soltelor

import app.core.SupportedCountry
import app.settings3.SettingsStore

class DenmarkChecker(private val commonPreferences: SettingsStore) {
    suspend fun isDenmark(): Boolean = commonPreferences.getUserProfile() == SupportedCountry.Denmark
}
