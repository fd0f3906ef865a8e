package app.config3

import kotlinx.serialization.builtins.ListSerializer
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.BrandingShipment
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.Retirement
import serializers.JsonConfig

/**
 * Parses a JSON string into a list of BrandingShipment objects.
 * @param json The JSON string to parse
 * @return List of BrandingShipment objects, or null if input is empty
 */
fun parseJsonList(json: String): List<BrandingShipment>? {
    // An empty string is treated as "not configured" and returns null before decoding.
    if (json.isEmpty()) return null
    // Malformed JSON throws here; unlike Retirement, there is no fallback value.
    return JsonConfig.json.decodeFromString(ListSerializer(BrandingShipment.serializer()), json)
}

/**
 * Parses a JSON string into a Retirement object.
 * @param json The JSON string to parse
 * @return Retirement object parsed from JSON, or a Retirement without content if parsing failed
 */
fun parseRetirement(json: String): Retirement {
    return try {
        JsonConfig.json.decodeFromString(Retirement.serializer(), json)
    } catch (e: Exception) {
        // Any exception, including an empty or malformed string, yields a Retirement holding null,
        // so callers never see a decoding error.
        Retirement(null)
    }
}
