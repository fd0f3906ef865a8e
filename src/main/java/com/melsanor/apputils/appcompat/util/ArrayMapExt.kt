/*
 * Index-based loops over an ArrayMap's keys, values or both, without an iterator; they are inline,
 * so the action can return from the caller.
 */
package com.melsanor.apputils.appcompat.util

import androidx.collection.ArrayMap

//region ArrayMap Extension Functions
//------------------------------------------------------------------------------
inline fun <K, V> ArrayMap<K, V>.forEachKey(action: (K) -> Unit) {
	// Visits indices 0 to size-1 in storage order; an empty map makes no calls.
	for (i in 0 until size) action(keyAt(i))
}

inline fun <K, V> ArrayMap<K, V>.forEachValue(action: (V) -> Unit) {
	for (i in 0 until size) action(valueAt(i))
}

inline fun <K, V> ArrayMap<K, V>.forEachOptimized(action: (key: K, value: V) -> Unit) {
	for (i in 0 until size) action(keyAt(i), valueAt(i))
}
//------------------------------------------------------------------------------
//endregion
