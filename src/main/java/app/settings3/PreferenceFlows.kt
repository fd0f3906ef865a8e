/*
 * Turns changes to one SharedPreferences key into a Flow. The listener re-reads the value through
 * the getter on each matching change and sends it, and it is removed when collection ends.
 */
package app.settings3

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun <T> SharedPreferences.observePreference(key: String, getter: () -> T): Flow<T> {
    return callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (key == changedKey) {
                // trySendBlocking waits for buffer space, so the preference callback thread can
                // stall if the collector falls behind.
                trySendBlocking(getter())
            }
        }
        registerOnSharedPreferenceChangeListener(listener)
        // Emit the current value right away.
        listener.onSharedPreferenceChanged(null, key)
        // The suspension holds until the collector cancels, and only then is the listener
        // unregistered.
        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
