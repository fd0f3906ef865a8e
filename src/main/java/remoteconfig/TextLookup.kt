/*
 * Maps sender ids from the remote config to display names, matching keys without regard to case
 * and title-casing results. lookup falls back to TextNormalizer.normalizeName when no entry
 * exists.
 */
package remoteconfig

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import app.util.synchronizedMap
import java.util.Locale

class TextLookup {
    private val valuesByKey = HashMap<String?, String?>().synchronizedMap()

    fun lookup(key: String?): String? = lookupExact(key) ?: TextNormalizer.normalizeName(key)

    fun lookupExact(key: String?): String? =
            valuesByKey[key?.lowercase(Locale.ROOT)]?.let { TextNormalizer.toTitleCase(it) }

    /**
     * An empty or missing stored name falls back to the key itself, title-cased. A null key gives
     * null because load never stores a null key.
     */
    fun normalizedLookup(key: String?): String? =
            (lookupExact(key)?.ifEmpty { null } ?: key)?.let { TextNormalizer.toTitleCase(it) }

    fun load(remoteConfig: RemoteConfig) {
        // Clearing first drops senders that are absent from the new config. Ids are lowercased
        // with the root locale to match lookupExact.
        valuesByKey.clear()
        remoteConfig.senders.forEach {
            valuesByKey[it.id.lowercase(Locale.ROOT)] = it.name
        }
    }
}
