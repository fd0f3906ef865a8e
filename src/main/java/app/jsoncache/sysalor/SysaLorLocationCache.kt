package app.jsoncache.sysalor

import android.content.Context
import com.zendeno.jsoncache.common.JsonCacheFile
import kotlinx.serialization.KSerializer

class SysaLorLocationCache(context: Context) : JsonCacheFile<SysaLorLocations>(context, "collect-code-location-cache.json") {

    override val deserializationStrategy: KSerializer<SysaLorLocations>
        get() = SysaLorLocations.serializer()

    /**
     * Held only in memory and filled through transform, so it is empty after construction.
     */
    private var cache: SysaLorLocations? = null

    override suspend fun transform(value: SysaLorLocations) {
        this.storeCache(value)
    }

    /**
     * Returns false until transform has stored a value. With enableAll, any distribution point
     * counts, but the country code must still match.
     */
    fun isSysaLorAvailable(distributionPointId: String, countryCode: String) =
        this.cache?.let { it.countryCode == countryCode && (it.enableAll || it.locations.contains(distributionPointId)) } ?: false

    protected suspend fun storeCache(cache: SysaLorLocations) {
        this.cache = cache
    }
}
