package com.melsanor.apputils.common.util

import android.content.Context
import android.content.SharedPreferences
import java.util.Collections
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun SharedPreferences.boolean(
        key: String,
        defaultValue: Boolean = false,
        commit: Boolean = false): ReadWriteProperty<Any?, Boolean> {
    // The delegate keeps no cached copy. Every read goes to the preferences, so changes made
    // elsewhere through the same SharedPreferences are seen on the next access.
    return object : ReadWriteProperty<Any?, Boolean> {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            val editor = edit().putBoolean(key, value)
            // With `commit`, the write finishes on disk before returning, and its success flag is
            // discarded. Otherwise `apply` updates memory at once and writes to disk in the
            // background. Either way, a later `getValue` sees the new value.
            if (commit) editor.commit() else editor.apply()
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            return getBoolean(key, defaultValue)
        }
    }
}

fun SharedPreferences.float(
        key: String,
        defaultValue: Float = 0f,
        commit: Boolean = false): ReadWriteProperty<Any?, Float> {
    return object : ReadWriteProperty<Any?, Float> {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) {
            val editor = edit().putFloat(key, value)
            if (commit) editor.commit() else editor.apply()
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Float {
            return getFloat(key, defaultValue)
        }
    }
}

fun SharedPreferences.int(
        key: String,
        defaultValue: Int = 0,
        commit: Boolean = false): ReadWriteProperty<Any?, Int> {
    return object : ReadWriteProperty<Any?, Int> {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            val editor = edit().putInt(key, value)
            if (commit) editor.commit() else editor.apply()
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
            return getInt(key, defaultValue)
        }
    }
}

fun SharedPreferences.long(
        key: String,
        defaultValue: Long = 0,
        commit: Boolean = false): ReadWriteProperty<Any?, Long> {
    return object : ReadWriteProperty<Any?, Long> {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
            val editor = edit().putLong(key, value)
            if (commit) editor.commit() else editor.apply()
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Long {
            return getLong(key, defaultValue)
        }
    }
}

fun SharedPreferences.string(
        key: String,
        commit: Boolean = false): ReadWriteProperty<Any?, String?> {
    return object : ReadWriteProperty<Any?, String?> {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            val editor = edit().putString(key, value)
            if (commit) editor.commit() else editor.apply()
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): String? {
            // This returns null both when the key is absent and after null was written, since
            // writing null removes the key.
            return getString(key, null)
        }
    }
}

/** The returned set is an unmodifiable view of the stored set. */
fun SharedPreferences.stringSet(
        key: String,
        commit: Boolean = false): ReadWriteProperty<Any?, Set<String>?> {
    return object : ReadWriteProperty<Any?, Set<String>?> {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Set<String>?) {
            // Writing null removes the key, so the next read returns null.
            val editor = edit().putStringSet(key, value)
            if (commit) editor.commit() else editor.apply()
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Set<String>? {
            // The set returned by getStringSet must not be modified by callers. Wrapping it makes
            // any attempt to change it throw instead of silently corrupting the stored data.
            return getStringSet(key, null)?.let { Collections.unmodifiableSet(it) }
        }
    }
}

@ExperimentalApi
fun <T> SharedPreferences.boolean(
        key: String,
        defaultValue: T,
        mapper: PreferenceMapper<T, Boolean>,
        commit: Boolean = false): ReadWriteProperty<Any?, T> {
    return object : ReadWriteProperty<Any?, T> {
        /**
         * The default is serialized only once, when the delegate is created, not on every read. A
         * read with no stored value returns `deserialize(serialize(defaultValue))`, so the mapper
         * must round-trip the default for the getter to hand it back unchanged.
         */
        private val serializedDefault = mapper.serialize(defaultValue)
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return mapper.deserialize(getBoolean(key, serializedDefault))
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Only the serialized form is stored. Reading it back depends on the mapper turning
            // the same primitive into an equal `T`.
            val editor = edit().putBoolean(key, mapper.serialize(value))
            if (commit) editor.commit() else editor.apply()
        }
    }
}

@ExperimentalApi
fun <T> SharedPreferences.float(
        key: String,
        defaultValue: T,
        mapper: PreferenceMapper<T, Float>,
        commit: Boolean = false): ReadWriteProperty<Any?, T> {
    return object : ReadWriteProperty<Any?, T> {
        /**
         * The default is serialized once at creation. A missing key yields
         * `deserialize(serialize(defaultValue))`, not `defaultValue` itself.
         */
        private val serializedDefault = mapper.serialize(defaultValue)
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return mapper.deserialize(getFloat(key, serializedDefault))
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val editor = edit().putFloat(key, mapper.serialize(value))
            if (commit) editor.commit() else editor.apply()
        }
    }
}

@ExperimentalApi
fun <T> SharedPreferences.int(
        key: String,
        defaultValue: T,
        mapper: PreferenceMapper<T, Int>,
        commit: Boolean = false): ReadWriteProperty<Any?, T> {
    return object : ReadWriteProperty<Any?, T> {
        /**
         * The default is serialized once at creation. A missing key yields
         * `deserialize(serialize(defaultValue))`, not `defaultValue` itself.
         */
        private val serializedDefault = mapper.serialize(defaultValue)
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return mapper.deserialize(getInt(key, serializedDefault))
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val editor = edit().putInt(key, mapper.serialize(value))
            if (commit) editor.commit() else editor.apply()
        }
    }
}

@ExperimentalApi
fun <T> SharedPreferences.long(
        key: String,
        defaultValue: T,
        mapper: PreferenceMapper<T, Long>,
        commit: Boolean = false): ReadWriteProperty<Any?, T> {
    return object : ReadWriteProperty<Any?, T> {
        /**
         * The default is serialized once at creation. A missing key yields
         * `deserialize(serialize(defaultValue))`, not `defaultValue` itself.
         */
        private val serializedDefault = mapper.serialize(defaultValue)
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return mapper.deserialize(getLong(key, serializedDefault))
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val editor = edit().putLong(key, mapper.serialize(value))
            if (commit) editor.commit() else editor.apply()
        }
    }
}

fun SharedPreferences.string(
        key: String,
        defaultValue: String,
        commit: Boolean = false): ReadWriteProperty<Any?, String> {
    return object : ReadWriteProperty<Any?, String> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): String {
            // The null default makes it possible to tell a missing key from a stored value. The
            // non-null setter type means a null can never be written back through this delegate.
            return getString(key, null) ?: defaultValue
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            // A non-null `value` means this delegate can never remove the key. Once written, reads
            // stop returning `defaultValue`.
            val editor = edit().putString(key, value)
            if (commit) editor.commit() else editor.apply()
        }
    }
}

/** The returned set is an unmodifiable view of the stored set, or [defaultValue] if none is stored. */
fun SharedPreferences.stringSet(
        key: String,
        defaultValue: Set<String> = setOf(),
        commit: Boolean = false): ReadWriteProperty<Any?, Set<String>> {
    return object : ReadWriteProperty<Any?, Set<String>> {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Set<String>) {
            // Storing an empty set is different from having no key. After an empty set is written,
            // reads return that empty view rather than `defaultValue`.
            val editor = edit().putStringSet(key, value)
            if (commit) editor.commit() else editor.apply()
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Set<String> {
            // A missing key returns `defaultValue` itself, not a wrapped copy. A stored set is
            // exposed only as a read-only view.
            return getStringSet(key, null)?.let { Collections.unmodifiableSet(it) } ?: defaultValue
        }
    }
}

@ExperimentalApi
fun <T> SharedPreferences.string(
        key: String,
        defaultValue: T,
        mapper: PreferenceMapper<T, String>,
        commit: Boolean = false): ReadWriteProperty<Any?, T> {
    return object : ReadWriteProperty<Any?, T> {
        /**
         * `getString` with a null default is the only way to tell an absent key from a stored
         * empty string. An empty string is still passed to `deserialize`.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            val stored = getString(key, null)
            // Unlike the primitive mapped delegates, a missing key returns `defaultValue` directly
            // without going through the mapper, so the default never needs a serialized form.
            return if (stored == null) defaultValue else mapper.deserialize(stored)
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Only the serialized string is stored. Reading it back depends on `deserialize`
            // accepting everything `serialize` produces.
            val editor = edit().putString(key, mapper.serialize(value))
            if (commit) editor.commit() else editor.apply()
        }
    }
}

@ExperimentalApi
fun <T> SharedPreferences.stringSet(
        key: String,
        defaultValue: T,
        mapper: PreferenceMapper<T, Set<String>>,
        commit: Boolean = false): ReadWriteProperty<Any?, T> {
    return object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            val stored = getStringSet(key, null)
            // A missing key returns `defaultValue` untouched. Otherwise the mapper receives a
            // read-only view, so `deserialize` cannot modify the set owned by the preferences.
            return if (stored == null) defaultValue else mapper.deserialize(Collections.unmodifiableSet(stored))
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The set produced by the mapper is what gets stored. Reads never see it directly,
            // only through a read-only view.
            val editor = edit().putStringSet(key, mapper.serialize(value))
            if (commit) editor.commit() else editor.apply()
        }
    }
}

@Deprecated(
        message = "Replace with MigratableSharedPreferences",
        replaceWith = ReplaceWith(
                expression = "MigratableSharedPreferences(context, preferenceName, currentVersion, versionKey, migrator)",
                imports = arrayOf("com.melsanor.apputils.common.util.MigratableSharedPreferences")),
        level = DeprecationLevel.ERROR)
fun MigratablePreferences(context: Context,
                          preferenceName: String,
                          currentVersion: Int,
                          versionKey: String = "version",
                          migrator: (SharedPreferences.Editor, Int?, Int?) -> Unit):
        MigratableSharedPreferences {
    // The ERROR deprecation level stops new callers from compiling. The wrapper adapts the old
    // three-argument migrator to the new constructor: it ignores the lambda's first argument and
    // passes `this` as the editor instead.
    return MigratableSharedPreferences(context, preferenceName, currentVersion, versionKey) { editor, oldVersion, newVersion ->
        migrator(editor, oldVersion, newVersion)
    }
}

/**
 * Clears the preferences. Use with caution!
 *
 * If the optional [commit] parameter is set to true, the preference changes will be committed
 * synchronously (see [SharedPreferences.Editor.commit]), otherwise the default of asynchronous
 * commit is used (see [SharedPreferences.Editor.apply]).
 *
 * @param commit Whether to commit synchronously.
 */
fun SharedPreferences.clear(commit: Boolean = false) {
    // With only `clear` in this editor, every key in the file is removed, including any version
    // key kept by other code.
    val editor = edit().clear()
    if (commit) editor.commit() else editor.apply()
}

/**
 * Returns the boolean value for the specified key, or `false` if no such mapping exists.
 *
 * @param key The name of the preference to retrieve.
 */
fun SharedPreferences.getBoolean(key: String) = getBoolean(key, false)

/**
 * Returns the float value for the specified key, or `0` if no such mapping exists.
 *
 * @param key The name of the preference to retrieve.
 */
fun SharedPreferences.getFloat(key: String) = getFloat(key, 0f)

/**
 * Returns the integer value for the specified key, or `0` if no such mapping exists.
 *
 * @param key The name of the preference to retrieve.
 */
fun SharedPreferences.getInt(key: String) = getInt(key, 0)

/**
 * Returns the long value for the specified key, or `0` if no such mapping exists.
 *
 * @param key The name of the preference to retrieve.
 */
fun SharedPreferences.getLong(key: String) = getLong(key, 0L)

/**
 * Returns the string value for the specified key, or `null` if no such mapping exists.
 *
 * @param key The name of the preference to retrieve.
 */
fun SharedPreferences.getString(key: String) = getString(key, null)

/**
 * Returns the string set for the specified key, or `null` if no such mapping exists.
 *
 * @param key The name of the preference to retrieve.
 */
fun SharedPreferences.getStringSet(key: String) = getStringSet(key, null)

/**
 * Initializes the data.
 *
 * Forces the shared preference data to be loaded by querying a key.
 */
fun SharedPreferences.init() {
    // Any key works here, and the Boolean result is thrown away. The call exists only because
    // querying a key makes the preferences block until their data is loaded, so later reads on the
    // calling thread do not wait.
    contains("foo")
}

/**
 * Adds the specified boolean [value] to the preferences with the given key [key], replacing any
 * existing value.
 *
 * If the optional [commit] parameter is set to true, the preference changes will be committed
 * synchronously (see [SharedPreferences.Editor.commit]), otherwise the default of asynchronous
 * commit is used (see [SharedPreferences.Editor.apply]).
 *
 * @param key The name of the preference to modify.
 * @param value The new value for the preference.
 * @param commit Whether to commit synchronously.
 */
fun SharedPreferences.putBoolean(key: String, value: Boolean, commit: Boolean = false) {
    val editor = edit().putBoolean(key, value)
    if (commit) editor.commit() else editor.apply()
}

/**
 * Adds the specified float [value] to the preferences with the given key [key], replacing any
 * existing value.
 *
 * If the optional [commit] parameter is set to true, the preference changes will be committed
 * synchronously (see [SharedPreferences.Editor.commit]), otherwise the default of asynchronous
 * commit is used (see [SharedPreferences.Editor.apply]).
 *
 * @param key The name of the preference to modify.
 * @param value The new value for the preference.
 * @param commit Whether to commit synchronously.
 */
fun SharedPreferences.putFloat(key: String, value: Float, commit: Boolean = false) {
    val editor = edit().putFloat(key, value)
    if (commit) editor.commit() else editor.apply()
}

/**
 * Adds the specified int [value] to the preferences with the given key [key], replacing any
 * existing value.
 *
 * If the optional [commit] parameter is set to true, the preference changes will be committed
 * synchronously (see [SharedPreferences.Editor.commit]), otherwise the default of asynchronous
 * commit is used (see [SharedPreferences.Editor.apply]).
 *
 * @param key The name of the preference to modify.
 * @param value The new value for the preference.
 * @param commit Whether to commit synchronously.
 */
fun SharedPreferences.putInt(key: String, value: Int, commit: Boolean = false) {
    val editor = edit().putInt(key, value)
    if (commit) editor.commit() else editor.apply()
}

/**
 * Adds the specified long [value] to the preferences with the given key [key], replacing any
 * existing value.
 *
 * If the optional [commit] parameter is set to true, the preference changes will be committed
 * synchronously (see [SharedPreferences.Editor.commit]), otherwise the default of asynchronous
 * commit is used (see [SharedPreferences.Editor.apply]).
 *
 * @param key The name of the preference to modify.
 * @param value The new value for the preference.
 * @param commit Whether to commit synchronously.
 */
fun SharedPreferences.putLong(key: String, value: Long, commit: Boolean = false) {
    val editor = edit().putLong(key, value)
    if (commit) editor.commit() else editor.apply()
}

/**
 * Adds the specified String [value] to the preferences with the given key [key], replacing any
 * existing value. Passing `null` as value will remove the mapping.
 *
 * If the optional [commit] parameter is set to true, the preference changes will be committed
 * synchronously (see [SharedPreferences.Editor.commit]), otherwise the default of asynchronous
 * commit is used (see [SharedPreferences.Editor.apply]).
 *
 * @param key The name of the preference to modify.
 * @param value The new value for the preference. Pass `null` to remove the mapping.
 * @param commit Whether to commit synchronously.
 */
fun SharedPreferences.putString(key: String, value: String?, commit: Boolean = false) {
    // A null value removes the key instead of storing a null, so a later getString returns
    // whatever default its caller supplies.
    val editor = edit().putString(key, value)
    if (commit) editor.commit() else editor.apply()
}

/**
 * Adds the specified String set [value] to the preferences with the given key [key], replacing any
 * existing value. Passing `null` as value will remove the mapping.
 *
 * If the optional [commit] parameter is set to true, the preference changes will be committed
 * synchronously (see [SharedPreferences.Editor.commit]), otherwise the default of asynchronous
 * commit is used (see [SharedPreferences.Editor.apply]).
 *
 * @param key The name of the preference to modify.
 * @param value The new value for the preference. Pass `null` to remove the mapping.
 * @param commit Whether to commit synchronously.
 */
fun SharedPreferences.putStringSet(key: String, value: Set<String>?, commit: Boolean = false) {
    // A null value removes the key, so a later getStringSet returns the caller's default.
    val editor = edit().putStringSet(key, value)
    if (commit) editor.commit() else editor.apply()
}

/**
 * Removes the mapping for the given key.
 *
 * If the optional [commit] parameter is set to true, the preference changes will be committed
 * synchronously (see [SharedPreferences.Editor.commit]), otherwise the default of asynchronous
 * commit is used (see [SharedPreferences.Editor.apply]).
 *
 * @param key The key to remove.
 * @param commit Whether to commit synchronously.
 */
fun SharedPreferences.remove(key: String, commit: Boolean = false) {
    // Removing a key that is not present still goes through `commit` or `apply`, with no effect on
    // the stored data.
    val editor = edit().remove(key)
    if (commit) editor.commit() else editor.apply()
}
