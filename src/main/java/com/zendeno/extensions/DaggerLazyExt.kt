package com.zendeno.extensions

import dagger.Lazy
import kotlin.reflect.KProperty

/**
 * Lets a property delegate to an injected [Lazy], so the value is created on first read and the
 * same instance is returned afterwards.
 */
operator fun <T> Lazy<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()
