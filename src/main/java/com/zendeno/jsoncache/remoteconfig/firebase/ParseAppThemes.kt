/*
 * Decodes a JSON array of app themes with the shared JSON instance.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.builtins.ListSerializer

internal fun parseAppThemes(json: String): List<RemoteConfig.AppTheme>? {
    return runCatching {
        // Empty input gives null instead of a decode error; getOrThrow rethrows any other decode
        // failure unchanged.
        if (json.isEmpty()) null
        else JsonConverterFactory.json.decodeFromString(
            ListSerializer(RemoteConfig.AppTheme.serializer()), json
        )
    }.getOrThrow()
}
