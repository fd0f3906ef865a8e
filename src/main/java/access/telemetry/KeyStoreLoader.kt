/*
 * Opens the Android key store and loads it each time it is invoked.
 */
package access.telemetry

import java.security.KeyStore

internal object KeyStoreLoader : () -> KeyStore {
    override fun invoke(): KeyStore {
        return KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    }
}
