package com.zendeno.common.preferences

import com.squareup.moshi.JsonAdapter

/**
 * Moshi factory for the preference types (Preferences, EncryptedPreferences and their nested
 * classes). KotshiPreferencesJsonAdapterFactory is its generated implementation; the companion hands
 * that one out, so `Moshi.Builder().add(PreferencesJsonAdapterFactory)` installs it.
 */
abstract class PreferencesJsonAdapterFactory : JsonAdapter.Factory {
    companion object : JsonAdapter.Factory by KotshiPreferencesJsonAdapterFactory
}
