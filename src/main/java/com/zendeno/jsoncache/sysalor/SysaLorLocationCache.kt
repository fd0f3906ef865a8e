/*
 * Singleton JsonCache backed by the collect-code location file. Through the overridden strategy it
 * deserializes SysaLorLocations, keeps the result in memory when populateCache runs and answers
 * per-location permission checks from that copy.
 */
package com.zendeno.jsoncache.sysalor

import android.content.Context
import com.zendeno.jsoncache.common.JsonCache
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.KSerializer

const val COLLECT_CODE_LOCATION_JSON = "collect-code-location-cache.json"
@Singleton
class SysaLorLocationCache @Inject constructor(@ApplicationContext context: Context) : JsonCache<SysaLorLocations>(
    context,
    filename = COLLECT_CODE_LOCATION_JSON,
) {

    /**
     * Stays null until populateCache runs, and until then every permission check returns false.
     */
    private var cachedLocations: SysaLorLocations? = null

    /**
     * Ignores T and always returns the SysaLorLocations serializer; callers must request this
     * type.
     */
    override fun <T> deserializationStrategy(): KSerializer<T> {
        @Suppress("UNCHECKED_CAST")
        return SysaLorLocations.serializer() as KSerializer<T>
    }

    override suspend fun populateCache(content: SysaLorLocations) {
        cachedLocations = content
    }

    /**
     * Country must always match, even with enableAll. For example, with countryCode "DK",
     * enableAll false and locations ["123"], ("123","DK") is true, while ("456","DK") and
     * ("123","SE") are false.
     */
    fun isAllowedLocationForSysaLor(distributionPointId: String, countryCode: String): Boolean {
        return cachedLocations?.let {
            it.countryCode == countryCode &&
                (it.enableAll || it.locations.contains(distributionPointId))
        } ?: false
    }
}
