/*
 * Decodes contact-information JSON into one value.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.net.kotlinserialization.JsonConverterFactory

internal fun parseContactInformation(json: String): RemoteConfig.ContactInformation {
    // getOrThrow rethrows whatever the decode threw, so this behaves like a bare decode call.
    return runCatching {
        JsonConverterFactory.json.decodeFromString(
            RemoteConfig.ContactInformation.serializer(), json
        )
    }.getOrThrow()
}
