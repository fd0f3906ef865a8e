/*
 * SQLDelight column adapter that stores a list of strings as one JSON array in a text column and
 * reads it back.
 */
package com.zendeno.common.utils

import com.squareup.sqldelight.ColumnAdapter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

val jsonStringListColumnAdapter = object : ColumnAdapter<List<String>, String> {
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        encodeDefaults = true
    }
    // Decoding throws on text that is not a JSON array of strings; an empty list round-trips as
    // [].
    override fun decode(databaseValue: String): List<String> = json.decodeFromString(ListSerializer(String.serializer()), databaseValue)
    override fun encode(value: List<String>): String = json.encodeToString(ListSerializer(String.serializer()), value)
}
