/*
 * Wraps a DataStore that subclasses supply. Reads return the first value of its data flow. Updates
 * apply a transform atomically through updateData and return the stored value, or null when
 * writing fails with an IOException.
 */
package app.preferences

import androidx.datastore.core.DataStore
import app.errorreporting.reportError
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.coroutineContext

abstract class PreferenceEditor<T> {

    protected abstract val dataStore: DataStore<T>

    suspend fun readData(): T =
        dataStore.data.first()

    // The write runs under NonCancellable; an IOException is reported and yields null
    suspend fun updatePreferences(transform: (T) -> T): T? {
        try {
            return withContext(NonCancellable) {
                dataStore.updateData { data ->
                    transform.invoke(data)
                }
            }
        } catch (e: IOException) {
            reportError(e, "Failed to write data to preference")
            return null
        } finally {
            // This check runs after the write finishes, so a caller cancelled in the meantime gets
            // a CancellationException instead of the result, though the data stays written.
            coroutineContext.ensureActive()
        }
    }
}
