package app.support

import android.content.SharedPreferences

/**
 * Clears a key of the old shared preferences once its value has been moved elsewhere; the write
 * is committed before returning.
 */
fun SharedPreferences.putBoolean(key: String) {
    edit().remove(key).commit()
}

/** The stored string, or null when the key is absent. */
fun SharedPreferences.getString(key: String): String? = getString(key, null)
