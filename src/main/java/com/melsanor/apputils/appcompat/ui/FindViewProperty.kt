package com.melsanor.apputils.appcompat.ui

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A read-only property delegate that provides a [View].
 */
@Deprecated("Use view binding instead")
interface FindViewProperty<out T : View> : ReadOnlyProperty<Any, T> {
    val targetView: T

    /**
     * Every read returns targetView and ignores thisRef and property.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T = targetView

    /**
     * This does nothing by default. Implementations that cache a view can override it to drop that
     * view.
     */
    fun clear() {}
}
