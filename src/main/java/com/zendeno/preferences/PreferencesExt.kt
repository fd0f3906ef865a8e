/*
 * Turns one SharedPreferences key into a Flow. It emits the current value when collection starts
 * and again whenever that key changes, until the collector cancels.
 */
package com.zendeno.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun <T> SharedPreferences.asFlow(key: String, getter: () -> T): Flow<T> = callbackFlow {
    val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { sp, changedKey -> onPreferenceChanged(key, this, getter, sp, changedKey) }

    registerOnSharedPreferenceChangeListener(listener)
    // Calling the listener directly with the watched key sends the current value at once, before
    // any change happens.
    listener.onSharedPreferenceChanged(null, key)

    // Unregistering when the flow closes keeps the listener from sending into a closed channel.
    awaitClose {
        unregisterOnSharedPreferenceChangeListener(listener)
    }
}

private fun <T> onPreferenceChanged(
    key: String,
    scope: ProducerScope<T>,
    getter: () -> T,
    preferences: SharedPreferences?,
    changedKey: String?
) {
    if (key == changedKey) {
        scope.trySendBlocking(getter())
    }
}
