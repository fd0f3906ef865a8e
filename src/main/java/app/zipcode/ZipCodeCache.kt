package app.zipcode

import android.content.Context
import app.util.synchronizedMap
import com.zendeno.jsoncache.common.JsonCacheFile
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

private typealias ZipCodeName = String

class ZipCodeCache(context: Context) :
    JsonCacheFile<Map<String, ZipCodeName>>(
        context,
        filename = "zip-codes-dk.json"
    ) {
    /**
     * Synchronized because entries may be stored from a coroutine while lookups run on another
     * thread.
     */
    private val cache: MutableMap<String, ZipCodeName> =
        synchronizedMap(HashMap())

    override fun deserializationStrategy(): KSerializer<Map<String, ZipCodeName>> =
        MapSerializer(String.serializer(), String.serializer())

    override suspend fun transform(jsonObject: Map<String, ZipCodeName>) {
        storeEntries(jsonObject)
    }

    /**
     * Returns null until the cached file has been loaded, or when the zip code is unknown.
     */
    fun lookupCity(zipCode: String): String? = cache[zipCode]

    protected suspend fun storeEntries(entries: Map<String, ZipCodeName>) {
        // putAll adds to existing entries; a key seen again overwrites the earlier city name.
        cache.putAll(entries)
    }
}
