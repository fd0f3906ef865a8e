/*
 * Decodes the RemoteJalleVanConfig JSON with the shared JSON instance; with no empty-string check,
 * empty input throws.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.net.kotlinserialization.JsonConverterFactory

internal fun parseRemoteJalleVanConfig(json: String): RemoteConfig.RemoteJalleVanConfig {
    return JsonConverterFactory.json.decodeFromString(RemoteConfig.RemoteJalleVanConfig.serializer(), json)
}
