/*
 * Provides property delegates that keep a separate value for each thread. On a thread's first
 * read, the value is the supplier's result, or null if no supplier was given. A set changes only
 * the calling thread's copy.
 */
package com.melsanor.apputils.common.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> threadLocal(initialValueSupplier: () -> T): ReadWriteProperty<Any?, T> = ThreadLocalProperty(initialValueSupplier)

fun <T> threadLocal(): ReadWriteProperty<Any?, T> = ThreadLocalProperty<T>()

private class ThreadLocalProperty<T>(private val initialValueSupplier: (() -> T?)? = null) : ReadWriteProperty<Any?, T> {
    private val threadLocal = object : ThreadLocal<T?>() {
        override fun initialValue(): T? {
            return initialValueSupplier?.invoke()
        }
    }

    // The cast is unchecked, so the no-supplier delegate returns null to a thread until that
    // thread sets a value.
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST")
        return threadLocal.get() as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        threadLocal.set(value)
    }
}
