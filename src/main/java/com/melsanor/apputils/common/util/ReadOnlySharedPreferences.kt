package com.melsanor.apputils.common.util

import android.content.SharedPreferences
import kotlin.DeprecationLevel.ERROR

/**
 * Wrapper for [SharedPreferences] that disallows writing to the preferences.
 *
 * @param delegate The preferences to read values from
 */
class ReadOnlySharedPreferences(private val delegate: SharedPreferences) : SharedPreferences {

    /**
     * Every read and listener call is forwarded unchanged to the delegate, so values and change
     * notifications always reflect the delegate's current content, including writes made through
     * the delegate elsewhere.
     */
    override fun contains(key: String?): Boolean = delegate.contains(key)

    /**
     * Whether the returned map can be modified depends on the delegate; this wrapper adds no copy
     * or guard of its own.
     */
    override fun getAll(): Map<String, *> = delegate.all

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = delegate.getBoolean(key, defValue)

    override fun getFloat(key: String?, defValue: Float): Float = delegate.getFloat(key, defValue)

    override fun getInt(key: String?, defValue: Int): Int = delegate.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long): Long = delegate.getLong(key, defValue)

    override fun getString(key: String?, defValue: String?): String? = delegate.getString(key, defValue)

    /**
     * The returned set comes straight from the delegate, so this wrapper does not stop callers
     * from mutating it.
     */
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? = delegate.getStringSet(key, defValues)

    /**
     * Listeners registered here sit on the delegate, so they fire for writes made directly through
     * the delegate.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) = delegate.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) = delegate.unregisterOnSharedPreferenceChangeListener(listener)

    /** This method should not be used. Modifying the content of a read-only shared preferences is not allowed. */
    @Deprecated(
            message = "This shared preferences cannot be edited",
            level = ERROR)
    /**
     * The return type Nothing plus an ERROR-level deprecation rejects Kotlin callers at compile
     * time; Java callers or reflection still compile and always get UnsupportedOperationException
     * at runtime.
     */
    override fun edit(): Nothing {
        throw UnsupportedOperationException("This shared preferences cannot be edited")
    }

    /** This method should not be used. Modifying the content of a read-only shared preferences is not allowed. */
    @Deprecated(
            message = "This shared preferences cannot be edited",
            level = ERROR)
    /**
     * This member shadows any edit extension taking a lambda, so such calls resolve here and are
     * rejected instead of reaching the delegate.
     */
    fun edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit): Nothing {
        throw UnsupportedOperationException("This shared preferences cannot be edited")
    }

    /** This method should not be used. Modifying the content of a read-only shared preferences is not allowed. */
    @Deprecated(
            message = "This shared preferences cannot be edited",
            level = ERROR)
    /**
     * Members with these names and parameters take priority over same-named extension helpers, so
     * each write helper is blocked here; the commit flag is ignored because the call always
     * throws.
     */
    fun clear(commit: Boolean = false): Nothing {
        throw UnsupportedOperationException("This shared preferences cannot be edited")
    }

    /** This method should not be used. Modifying the content of a read-only shared preferences is not allowed. */
    @Deprecated(
            message = "This shared preferences cannot be edited",
            level = ERROR)
    fun putBoolean(key: String, value: Boolean, commit: Boolean = false): Nothing {
        throw UnsupportedOperationException("This shared preferences cannot be edited")
    }

    /** This method should not be used. Modifying the content of a read-only shared preferences is not allowed. */
    @Deprecated(
            message = "This shared preferences cannot be edited",
            level = ERROR)
    fun putFloat(key: String, value: Float, commit: Boolean = false): Nothing {
        throw UnsupportedOperationException("This shared preferences cannot be edited")
    }

    /** This method should not be used. Modifying the content of a read-only shared preferences is not allowed. */
    @Deprecated(
            message = "This shared preferences cannot be edited",
            level = ERROR)
    fun putInt(key: String, value: Int, commit: Boolean = false): Nothing {
        throw UnsupportedOperationException("This shared preferences cannot be edited")
    }

    /** This method should not be used. Modifying the content of a read-only shared preferences is not allowed. */
    @Deprecated(
            message = "This shared preferences cannot be edited",
            level = ERROR)
    fun putLong(key: String, value: Long, commit: Boolean = false): Nothing {
        throw UnsupportedOperationException("This shared preferences cannot be edited")
    }

    /** This method should not be used. Modifying the content of a read-only shared preferences is not allowed. */
    @Deprecated(
            message = "This shared preferences cannot be edited",
            level = ERROR)
    fun putString(key: String, value: String?, commit: Boolean = false): Nothing {
        throw UnsupportedOperationException("This shared preferences cannot be edited")
    }

    /** This method should not be used. Modifying the content of a read-only shared preferences is not allowed. */
    @Deprecated(
            message = "This shared preferences cannot be edited",
            level = ERROR)
    fun putStringSet(key: String, value: MutableSet<String>?, commit: Boolean = false): Nothing {
        throw UnsupportedOperationException("This shared preferences cannot be edited")
    }

    /** This method should not be used. Modifying the content of a read-only shared preferences is not allowed. */
    @Deprecated(
            message = "This shared preferences cannot be edited",
            level = ERROR)
    fun remove(key: String, commit: Boolean = false): Nothing {
        throw UnsupportedOperationException("This shared preferences cannot be edited")
    }
}
