@file:JvmName("DelegatesKt")

package com.melsanor.apputils.common.util

import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Sentinel distinct from every real value, so a stored null can be told apart from a property that
 * was never written.
 */
private val UNSET = Any()

/**
 * Property delegate for properties which may only ever be set a single time. The property value is
 * `null` until set, but if it's set to `null` a second time then it will throw just like any other
 * value of the property.
 *
 * @param messageProvider In case the property is set a second time, a [IllegalStateException] is
 *     thrown, with the message returned by [messageProvider]. The default message says says "This
 *     property may only be set once". To provide something more specific, use a lambda like so:
 *     ```
 *        private var foo by setOnce<Int> { old, new -> "This variable can only be set once ($old, $new)" }
 *     ```
 */
fun <T : Any> setOnce(
    ignoreSameValue: Boolean = false,
    messageProvider: (oldValue: T?, newValue: T?) -> String = { _, _ -> "This property may only be set once" },
): ReadWriteProperty<Any?, T?> = object : ReadWriteProperty<Any?, T?> {

    // Holds UNSET until the first write; typed Any? so it can hold the sentinel as well as a T or
    // null.
    private var current: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = when {
        current === UNSET -> null
        else -> current as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // With ignoreSameValue, writing a value equal to the stored one is a no-op instead of
        // counting as a second set.
        if (ignoreSameValue && value == current) return
        // Any later write throws IllegalStateException, including a write of null after null.
        check(current === UNSET) { messageProvider(current as T, value) }
        current = value
    }
}

fun <T: Any> setOnce(message: String = "This property may only be set once"): ReadWriteProperty<Any?, T?> =
    setOnce<T> { _, _ -> message }

/**
 * Property delegate for non-null properties which may only ever be set a single time. The property
 * value must be explicitly initialized, and a second call to the setter will throw.
 *
 * For more info, see [setOnce].
 */
fun <T : Any> setOnceNotNull(
    ignoreSameValue: Boolean = false,
    messageProvider: (oldValue: T, newValue: T) -> String = { _, _ -> "This property may only be set once" },
): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {

    private var current: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when {
        // Reading before the first write throws IllegalStateException rather than returning a
        // default.
        current === UNSET -> error("Value has not been set")
        else -> current as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (ignoreSameValue && value == current) return
        check(current == UNSET) { messageProvider(current as T, value) }
        current = value
    }
}


fun <T: Any> setOnceNotNull(message: String = "This property may only be set once"): ReadWriteProperty<Any?, T> =
    setOnceNotNull<T> { _, _ -> message }

/**
 * Property delegate where the value is calculated lazily the first time, and recalculated again if
 * the current locale changes. This is useful for any value that contains text that is loaded from
 * some localized resource, and needs to be updated if the user changes the locale for the app.
 *
 * The value is calculated based on the current locale, as obtained from [Locale.getDefault].
 */
fun <T> computeFromLocale(
    block: (Locale) -> T
): ReadOnlyProperty<Any?, T> = object : ReadOnlyProperty<Any?, T> {

    private val lock = Object()

    // Volatile so the unlocked read below sees a LocaleValue published by another thread under the
    // lock.
    @Volatile private var cached: LocaleValue<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Unlocked read: reuse the cached value while the default locale is still the one it was
        // computed for.
        val locValue = cached
            ?.takeIf { it.locale == Locale.getDefault() }
        if (locValue != null) return locValue.value
        // Checked again under the lock, so concurrent readers after a locale change run block once
        // for the new locale.
        return synchronized(lock) {
            val currentLocale = Locale.getDefault()
            // A cached null value is recalculated as well
            cached
                ?.takeIf { it.locale == currentLocale }
                ?.value
                ?: block(currentLocale).also { cached = LocaleValue(it, currentLocale) }
        }
    }
}

/**
 * Property delegate for properties which will call a callback function whenever
 * their value changes.
 *
 * If you don't provide any initial value then the property will be considered uninitialized until
 * it's set for the first time. Any attempt to read the property before it's set for the first
 * time will result in an [IllegalStateException] being thrown.
 */
fun <T> onChange(initial: T = UNSET as T, onChange: () -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Starts as UNSET when no initial value is passed, which getValue rejects until the first
        // write.
        private var current: T = initial

        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            check(current !== UNSET) { "You cannot access the value before it has been set" }
            return current
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Change is judged by equals, so assigning an equal value stores it without firing
            // onChange; the callback runs only after the new value is stored.
            val changed = current != value
            current = value
            if (changed) onChange()
        }
    }

/**
 * Property delegate for nullable object properties with a [WeakReference] backing field.
 *
 * If the property is initialised with a non-null value, reading it will return the initial object, or null once it has been garbage collected.
 * If it's set to another value, the weak reference will be updated.
 * As setting the property to a non-null value will replace the weak reference reference, any existing references of the old object will obviously not be updated.
 */
fun <T> weakReference(initial: T? = null): ReadWriteProperty<Any?, T?> =
    object : ReadWriteProperty<Any?, T?> {
        // A null initial keeps no reference at all, so reads return null.
        private var reference: WeakReference<T>? = initial?.let(::WeakReference)

        override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
            reference?.get()

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
            // Setting null drops the reference instead of wrapping null; the old object itself is
            // not touched.
            reference = value?.let(::WeakReference)
        }
    }
