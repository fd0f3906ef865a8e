/*
 * Builds the streaming encryption primitive on demand. Each call registers the streaming AEAD key
 * types, then loads the keyset kept under the given preferences file and name, or creates one from
 * the template if it is absent, with the keyset encrypted by an Android Keystore key.
 */
package crypto

import android.content.Context
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.StreamingAead
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.google.crypto.tink.streamingaead.StreamingAeadConfig

// Builds the StreamingAead primitive from a keyset kept in shared preferences,
// protected by the given Android Keystore master key.
internal class AeadProvider(
    private val keyTemplate: String,
    private val context: Context,
    private val keysetName: String,
    private val sharedPreferenceName: String,
    private val masterKeyAlias: String,
) : () -> StreamingAead {

    override fun invoke(): StreamingAead {
        // Registration has to happen before the keyset is parsed or generated.
        StreamingAeadConfig.register()
        return AndroidKeysetManager.Builder()
            .withKeyTemplate(KeyTemplates.get(keyTemplate))
            .withSharedPref(context, keysetName, sharedPreferenceName)
            .withMasterKeyUri("android-keystore://$masterKeyAlias")
            .build()
            .keysetHandle
            .getPrimitive(StreamingAead::class.java)
    }
}
