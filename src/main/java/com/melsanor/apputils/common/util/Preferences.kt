/*
 * Wraps a SharedPreferences store and delegates the whole interface to it. On top of that it adds
 * single-key getters with fixed defaults, so an absent key reads as false, 0 or null. Each put,
 * remove or clear opens its own editor and applies it, so several writes are never batched into
 * one edit. init forces the underlying store to load before its first use.
 */
package com.melsanor.apputils.common.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit

@Deprecated("This class serves no purpose, use the extensions on SharedPreferences instead")
class Preferences(delegate: SharedPreferences)
    : SharedPreferences by delegate {

    //region Init
    private val preferences = delegate

    /**
     * Opens the named store in private mode.
     */
    constructor(context: Context, preferenceName: String)
            : this(delegate = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE))
    //endregion Init

    //region Helper functions
    @SuppressLint("ApplySharedPref")
    fun clear() {
        // Inside edit, clear resolves to the Editor's clear, so this method does not call itself.
        preferences.edit { clear() }
    }

    fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    fun getFloat(key: String): Float {
        return getFloat(key, 0f)
    }

    fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    fun getLong(key: String): Long {
        return getLong(key, 0)
    }

    fun getString(key: String): String? {
        return getString(key, null)
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    fun getStringSet(key: String): Set<String>? {
        return getStringSet(key, null)
    }

    /**
     * A MigratableSharedPreferences store runs its own init; for any other store the result of the
     * read is discarded.
     */
    fun init() {
        // Other preferences are touched with a read so that they get loaded
        preferences.let { if (it is MigratableSharedPreferences) it.init() else it.contains("foo") }
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit { putBoolean(key, value) }
    }

    fun putFloat(key: String, value: Float) {
        preferences.edit { putFloat(key, value) }
    }

    fun putInt(key: String, value: Int) {
        preferences.edit { putInt(key, value) }
    }

    fun putLong(key: String, value: Long) {
        preferences.edit { putLong(key, value) }
    }

    fun putString(key: String, value: String?) {
        preferences.edit { putString(key, value) }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    fun putStringSet(key: String, value: Set<String>?) {
        preferences.edit { putStringSet(key, value) }
    }

    fun remove(key: String) {
        preferences.edit { remove(key) }
    }
    //endregion Helper functions
}
