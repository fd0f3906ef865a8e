/*
 * Reports a corrupt settings file and returns fresh, default-constructed EncryptedPreferences to
 * replace the unreadable data.
 */
package account

import androidx.datastore.core.CorruptionException
import app.errorreporting.ErrorUtils

internal object CorruptionHandler : (CorruptionException) -> EncryptedPreferences {
    override fun invoke(exception: CorruptionException): EncryptedPreferences {
        ErrorUtils.reportError(exception, "Settings is corrupt")
        return EncryptedPreferences()
    }
}
