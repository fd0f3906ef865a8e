/*
 * Holds the last SysaLorLocations value in memory and answers whether a distribution point is
 * covered for a country. The JsonCache base is given the cache file name.
 */
package app.jsoncache.sysalor

import android.content.Context
import com.zendeno.jsoncache.common.JsonCache
import kotlinx.serialization.KSerializer

class SysaLorLocationCache(context: Context) : JsonCache<SysaLorLocations>(context, "collect-code-location-cache.json") {

    @Suppress("UNCHECKED_CAST")
    override fun <T> deserializationStrategy(): KSerializer<T> =
        SysaLorLocations.serializer() as KSerializer<T>

    private var cache: SysaLorLocations? = null

    override suspend fun populateCache(value: SysaLorLocations) {
        this.storeCache(value)
    }

    /**
     * Returns false while nothing is cached or the country differs. Otherwise it returns true if
     * enableAll is set or the id is listed.
     */
    fun isSysaLorAvailable(distributionPointId: String, countryCode: String) =
        this.cache?.let { it.countryCode == countryCode && (it.enableAll || it.locations.contains(distributionPointId)) } ?: false

    protected suspend fun storeCache(cache: SysaLorLocations) {
        this.cache = cache
    }
}
