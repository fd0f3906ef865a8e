/*
 * Keeps an in-memory map from zip code to city name, filled from a JSON file loaded through the
 * JsonCache base class. populateCache passes the decoded map to storeEntries, which merges it into
 * a synchronized map that lookupCity reads.
 */
package app.zipcode

import android.content.Context
import java.util.Collections.synchronizedMap
import com.zendeno.jsoncache.common.JsonCache
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

private typealias ZipCodeName = String

class ZipCodeCache(context: Context) :
    JsonCache<Map<String, ZipCodeName>>(
        context,
        filename = "zip-codes-dk.json"
    ) {
    private val cache: MutableMap<String, ZipCodeName> =
        synchronizedMap(HashMap())

    /**
     * The cast is unchecked and holds only when T is the map type, a JSON object of string keys
     * and string values.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> deserializationStrategy(): KSerializer<T> =
        MapSerializer(String.serializer(), String.serializer()) as KSerializer<T>

    override suspend fun populateCache(jsonObject: Map<String, ZipCodeName>) {
        storeEntries(jsonObject)
    }

    /**
     * Returns null for an unknown code or before the map has been populated.
     */
    fun lookupCity(zipCode: String): String? = cache[zipCode]

    /**
     * putAll overwrites entries with the same key, and codes missing from later data stay in the
     * map.
     */
    protected suspend fun storeEntries(entries: Map<String, ZipCodeName>) {
        cache.putAll(entries)
    }
}
