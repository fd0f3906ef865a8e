/*
 * Stores a string-to-string map in one Room column as JSON text. Both directions share a single
 * Moshi adapter, built once for Map<String, String>.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object MapConverter {
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
    /**
     * The parameterized type gives the adapter the key and value types, so both are read and
     * written as strings.
     */
    private val mapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        )
    )

    @TypeConverter
    @JvmStatic
    fun mapToString(map: Map<String, String>): String {
        return mapAdapter.toJson(map)
    }

    @TypeConverter
    @JvmStatic
    fun stringToMap(data: String): Map<String, String> {
        // fromJson returns null for a JSON null literal, and that case becomes an empty map here.
        return mapAdapter.fromJson(data) ?: emptyMap()
    }
}
