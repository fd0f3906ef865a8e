/*
 * Holds the public branding and retirement parsers that the internal wrappers delegate to:
 * branding returns null for empty input and otherwise throws on bad JSON, while retirement
 * replaces failures with a default.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.builtins.ListSerializer

fun parseBrandingJson(json: String): List<RemoteConfig.BrandingShipment>? {
    // Checked before decoding because an empty string is not valid JSON and would throw.
    if (json.isEmpty()) return null
    return JsonConverterFactory.json.decodeFromString(
        ListSerializer(RemoteConfig.BrandingShipment.serializer()),
        json,
    )
}

fun parseRetirementConfigJson(json: String): RemoteConfig.Retirement {
    // Only Exception is caught, so Error subclasses still propagate.
    return try {
        JsonConverterFactory.json.decodeFromString(RemoteConfig.Retirement.serializer(), json)
    } catch (e: Exception) {
        // Unparseable config falls back to an empty retirement config
        RemoteConfig.Retirement(null)
    }
}
