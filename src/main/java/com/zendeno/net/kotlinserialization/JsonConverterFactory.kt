/*
 * Builds the shared Json configuration and the Retrofit converter factory that reads and writes
 * bodies with it as application/json.
 */
package com.zendeno.net.kotlinserialization

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter

object JsonConverterFactory {
    val json = Json {
        ignoreUnknownKeys = true
        // Null properties are left out when encoding, and absent keys may decode as null.
        explicitNulls = false
        encodeDefaults = true
    }

    val INSTANCE: Converter.Factory by lazy {
        json.asConverterFactory("application/json".toMediaType())
    }
}
