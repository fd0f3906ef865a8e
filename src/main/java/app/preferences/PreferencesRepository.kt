/*
 * Persists app preferences as JSON in a DataStore file, using a lazily built Moshi instance with
 * app and ThreeTen adapters. The injected migrations are ordered before use, and content that
 * cannot be parsed falls back to defaults. Feature flags are read and written through load and
 * save, while reference exposes a device id cached by clearDeviceId.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import app.errorreporting.ErrorUtils
import app.logging.ErrorLogger
import app.migration.DeliveryNotifyMigration
import app.migration.NotificationPrefsMigration
import app.migration.ResetFeaturesMigration
import app.migration.SettingsMigration
import app.migration.TokenMigration
import app.preferences.Preferences.FeatureFlags
import com.melsanor.apputils.datastore.VersionedJsonSerializer as MoshiSerializer
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.io.File
import java.util.UUID

@Suppress("LongParameterList")
class PreferencesRepository(
    private val context: Context,
    migration1: ResetFeaturesMigration,
    migration2: TokenMigration,
    migration3: NotificationPrefsMigration,
    migration4: DeliveryNotifyMigration,
    migration5: SettingsMigration
) : PreferenceEditor<Preferences>(), OrderService {

    /**
     * Built on first use, when the serializer first asks for the Preferences adapter.
     */
    private val moshi by lazy {
        Moshi.Builder()
            // Application-specific adapters
            .add(JsonAdapters.defaultFactory)
            .add(ThreeTenAdapterFactory)
            .build()
    }

    override val dataStore = DataStoreFactory.create(
        serializer = MoshiSerializer(
            { moshi.adapter(Preferences::class.java) },
            { Preferences() }
        ),
        produceFile = { File(context.filesDir, "datastore/preferences.json") },
        corruptionHandler = ReplaceFileCorruptionHandler {
            ErrorUtils.reportError(it, "Settings is corrupt")
            Preferences()
        },
        migrations = listOf(migration1, migration2, migration3, migration4, migration5)
            .sortedWith { m1, m2 -> compareValues(m1.priority(), m2.priority()) },
    )

    override val state: Flow<Preferences> = dataStore.data

    override val reference: String
        get() = deviceId ?: "Unknown"

    /**
     * Cached id behind reference, and null until clearDeviceId stores a result.
     */
    private var deviceId: String? = null

    /** Returns the stored device id, generating and persisting a new one when none is set. */
    suspend fun getOrCreateDeviceId(): String? {
        var id = readData().deviceId
        // A blank stored id counts as missing, so it is replaced too.
        if (id.isNullOrBlank()) {
            id = UUID.randomUUID().toString()
            ErrorLogger.info("generating new deviceID: %s", id)
            updatePreferences { prefs ->
                prefs.copy(deviceId = id)
            }
        }
        return id
    }

    override fun clearDeviceId() {
        // Blocks the calling thread for at most 500 ms, and a timeout or failure is logged and
        // caches null.
        deviceId = runBlocking {
            try {
                withTimeout(500) {
                    getOrCreateDeviceId()
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e, "Failed to store device id")
                null
            }
        }
    }

    override suspend fun save(update: FeatureFlags.() -> FeatureFlags) {
        // Applies the caller's transform to the stored flags only and keeps the rest of
        // Preferences unchanged.
        updatePreferences {
            it.copy(featureFlags = update(it.featureFlags))
        }
    }

    override suspend fun load() = readData().featureFlags

}
