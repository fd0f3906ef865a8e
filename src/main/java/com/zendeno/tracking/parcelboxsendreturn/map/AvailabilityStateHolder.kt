/*
 * Keeps one app-wide list of availability flows, keyed by string in a cache with a three-minute
 * timeout, and publishes the cache's current values as a read-only StateFlow after each set or
 * clear.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import com.zendeno.cache.CacheWithTimeout
import com.zendeno.tracking.parcelboxsendreturn.Availability
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class AvailabilityStateHolder @Inject constructor() {

    private val availabilityCache = CacheWithTimeout<String, StateFlow<Availability>>(
        cacheTimeoutMillis = 1000 * 60 * 3 // 3 minutes
    )
    private val mutableAvailabilityList: MutableStateFlow<List<StateFlow<Availability>>> =
        MutableStateFlow(availabilityCache.values().toList())
    val availabilityListStateFlow: StateFlow<List<StateFlow<Availability>>> = mutableAvailabilityList.asStateFlow()

    fun clearAvailabilities() {
        availabilityCache.clear()
        mutableAvailabilityList.value = emptyList()
    }

    fun setAvailabilities(list: List<Pair<String, () -> StateFlow<Availability>>>) {
        list.forEach {
            // Each entry passes a factory rather than a built flow, so the cache decides whether
            // to create one for that key.
            availabilityCache.putIfAbsentOrExpired(it.first, it.second)
        }
        // The list is rebuilt from the cache rather than the input, so entries still cached from
        // earlier calls stay in it.
        mutableAvailabilityList.value = availabilityCache.values().toList()
    }
}
