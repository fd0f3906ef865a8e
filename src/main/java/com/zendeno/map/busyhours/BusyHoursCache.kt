package com.zendeno.map.busyhours

import app.dispatch.ApiResult

/**
 * Wrapper class for BusyHoursRepository that caches its results in memory.
 */
class BusyHoursCache(private val busyHoursRepository: BusyHoursRepository) {

    private data class Key(val servicePointId: String, val countryCode: String)

    // In-memory cache to avoid calling the API again for the same service point
    private val cache = mutableMapOf<Key, ApiResult<BusyHoursServicePointInformation>>()

    /**
     * Failures are cached too, so a failed lookup is not retried for the same key while this
     * instance lives.
     */
    suspend fun getServicePointBusyHours(
        servicePointId: String,
        countryCode: String
    ): ApiResult<BusyHoursServicePointInformation> {
        val key = Key(servicePointId, countryCode)
        val result = cache[key]
        /**
         * The map is not synchronized, and concurrent calls for one key can both reach the
         * repository before either stores its result.
         */
        return if (result != null) {
            result
        } else {
            busyHoursRepository.fetchServicePointInfo(servicePointId, countryCode).also {
                cache[key] = it
            }
        }
    }
}
