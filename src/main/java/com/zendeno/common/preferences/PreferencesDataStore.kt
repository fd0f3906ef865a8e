/*
 * Stores the app's Preferences as JSON in a file under the app's files directory, through a
 * DataStore with a versioned Moshi serializer. The four injected migrations run in ascending
 * migrateTo order. Unreadable content is logged and replaced with default Preferences. Reads and
 * writes go through the inherited currentPreferences and update. A device id is generated once and
 * persisted, then cached by storeDeviceId, which must run before deviceId() returns a real value.
 */
package com.zendeno.common.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import com.melsanor.apputils.datastore.VersionedJsonSerializer
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.migration.DataStoreMigration1
import com.zendeno.common.preferences.migration.DataStoreMigration2
import com.zendeno.common.preferences.migration.DataStoreMigration3
import com.zendeno.common.preferences.migration.DataStoreMigration4
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

@Singleton
public class PreferencesDataStore @Inject constructor(
    @ApplicationContext private val context: Context,
    migration1: DataStoreMigration1,
    migration2: DataStoreMigration2,
    migration3: DataStoreMigration3,
    migration4: DataStoreMigration4
) : BaseDataStore<Preferences>(), PreferencesRepository {

    /**
     * Built on first access, through the adapter lambda handed to the serializer below.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(PreferencesJsonAdapterFactory)
            .add(DateTimeTypesJsonAdapterFactory)
            .build()
    }

    override val dataStore: DataStore<Preferences> = DataStoreFactory.create(
        serializer = VersionedJsonSerializer(
            { moshi.adapter(Preferences::class.java) },
            { Preferences() }
        ),
        corruptionHandler = ReplaceFileCorruptionHandler { e ->
            e.log("Settings is corrupt")
            Preferences()
        },
        migrations = listOf(migration1, migration2, migration3, migration4).sortedBy { it.migrateTo },
        produceFile = { File(context.filesDir, "datastore/preferences.json") }
    )

    override val preferencesFlow: Flow<Preferences> = dataStore.data

    /**
     * Set only by storeDeviceId; until that succeeds, deviceId() returns Unknown.
     */
    private var storedDeviceId: String? = null

    override fun deviceId(): String {
        return storedDeviceId ?: "Unknown"
    }

    override suspend fun featureFlags(): Preferences.FeatureFlags {
        val preferences = currentPreferences()
        return preferences.featureFlags
    }

    override suspend fun generateDeviceId(): String {
        val currentDeviceId = currentPreferences().deviceId
        // An existing non-blank id is kept, so repeated calls return the same id.
        if (!currentDeviceId.isNullOrBlank()) return currentDeviceId

        val newDeviceId = UUID.randomUUID().toString()
        Timber.d("generating new deviceID: %s", newDeviceId)
        // Persisted before returning, so later calls find it in preferences.
        update { currentState -> currentState.copy(deviceId = newDeviceId) }
        return newDeviceId
    }

    // Blocks briefly to cache the device id; on failure or timeout the cached id stays unset.
    override fun storeDeviceId() {
        storedDeviceId = runBlocking {
            try {
                // Blocks the calling thread for at most 500 ms while the stored or new id is
                // fetched.
                withTimeout(500) {
                    generateDeviceId()
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to store device id")
                null
            }
        }
    }

    override suspend fun updateFeatureFlags(transformer: (Preferences.FeatureFlags) -> Preferences.FeatureFlags) {
        // Only featureFlags changes; all other fields come from the same snapshot that update
        // passes in.
        update { currentState ->
            currentState.copy(
                featureFlags = transformer(currentState.featureFlags)
            )
        }
    }
}
