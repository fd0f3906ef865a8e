package com.zendeno.common.preferences

import androidx.datastore.core.DataStore
import com.zendeno.common.errorreporting.log
import java.io.IOException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

abstract class BaseDataStore<T> {
    protected abstract val dataStore: DataStore<T>

    /**
     * Suspends until the store emits its first value.
     */
    suspend fun currentPreferences(): T {
        return dataStore.data.first()
    }

    // The write itself is not cancellable; cancellation is checked again once it is done.
    // A failed write leaves the stored value unchanged, so that value is returned.
    suspend fun update(transform: (preferences: T) -> T): T {
        return try {
            withContext(NonCancellable) {
                dataStore.updateData { preferences -> transform(preferences) }
            }
        } catch (ioe: IOException) {
            ioe.log("Failed to write data to preference")
            withContext(NonCancellable) { currentPreferences() }
        } finally {
            // Throws here if the caller was cancelled during the write, even after a successful or
            // logged write.
            currentCoroutineContext().ensureActive()
        }
    }
}
