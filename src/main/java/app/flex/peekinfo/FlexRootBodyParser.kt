package app.flex.peekinfo

import serializers.JsonConfig

// Returns null when the JSON cannot be decoded.
internal fun parseFlexRootBody(jsonString: String): FlexRootBody? = try {
    // Decoding follows the shared JsonConfig settings, so unknown-key and leniency rules come from
    // there.
    JsonConfig.json.decodeFromString(FlexRootBody.serializer(), jsonString)
} catch (e: Exception) {
    // Any decoding failure, such as malformed JSON or a missing field, yields null.
    null
}
