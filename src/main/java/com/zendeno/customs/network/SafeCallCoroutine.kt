package com.zendeno.customs.network

import kotlinx.serialization.DeserializationStrategy
import serializers.JsonConfig
import timber.log.Timber

internal class SafeCallCoroutine(
    private val strategy: DeserializationStrategy<*>,
    private val input: String
) {
    // Decodes the input; any failure is logged and yields null.
    operator fun invoke(): Any? {
        // Catches every Exception, so callers cannot tell malformed input from a type mismatch;
        // both give null.
        return try {
            JsonConfig.json.decodeFromString(strategy, input)
        } catch (e: Exception) {
            // Logged before returning null, since the null alone carries no cause.
            Timber.e(e)
            null
        }
    }
}
