/*
 * Builds the initial preferences, starting them in the locked state.
 */
package account

internal object DefaultSettingsFactory : () -> EncryptedPreferences {
    override fun invoke() = EncryptedPreferences().apply {
        locked = true
    }
}
