/*
 * Decodes user-preferences remote config JSON into one value with the shared JSON instance; any
 * decode error, including one from empty input, reaches the caller.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.net.kotlinserialization.JsonConverterFactory

internal fun parseRemoteUserPreferencesConfig(json: String): RemoteConfig.RemoteUserPreferencesConfig {
    return JsonConverterFactory.json.decodeFromString(RemoteConfig.RemoteUserPreferencesConfig.serializer(), json)
}
