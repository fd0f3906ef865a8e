/*
 * Calls action for each ArrayMap entry by index through keyAt and valueAt.
 */
package com.melsanor.apputils.common.util

import android.util.ArrayMap

@PublishedApi
internal inline fun <K, V> ArrayMap<K, V>.forEachOptimized(action: (K, V) -> Unit) {
    for (i in 0 until size) {
        action(keyAt(i), valueAt(i))
    }
}
