package com.zendeno.ost.api

import serializers.JsonConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.DeserializationStrategy
import logging.ErrorLogger

// Decodes the body with the given deserializer; failures are logged and give null.
internal fun <T> decodeOrNull(
    deserializer: DeserializationStrategy<T>,
    body: String,
): suspend CoroutineScope.() -> T? = {
    try {
        // Any exception from decoding, not only serialization errors, is caught here.
        JsonConfig.json.decodeFromString(deserializer, body)
    } catch (e: Exception) {
        ErrorLogger.log(e)
        // Callers cannot tell a failed decode from a body that decodes to null.
        null
    }
}
