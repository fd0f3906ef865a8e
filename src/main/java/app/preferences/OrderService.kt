package app.preferences

import app.preferences.Preferences.FeatureFlags
import kotlinx.coroutines.flow.Flow

/**
 * Read and write access to the stored [Preferences] (a DataStore). [reference] is the device id
 * cached by [clearDeviceId], or "Unknown" before it has been read.
 */
interface OrderService {
    val state: Flow<Preferences>

    val reference: String

    /** The current stored preferences. */
    suspend fun readData(): Preferences

    /** Writes transform(current); null when the write failed. */
    suspend fun updatePreferences(transform: (Preferences) -> Preferences): Preferences?

    /** Reads (creating when missing) the device id and caches it for [reference]; blocks briefly. */
    fun clearDeviceId()

    suspend fun save(update: FeatureFlags.() -> FeatureFlags)

    suspend fun load(): FeatureFlags

    /** The locally stored feature flag overrides. */
    suspend fun readFeatureFlags(): FeatureFlags = load()
}
