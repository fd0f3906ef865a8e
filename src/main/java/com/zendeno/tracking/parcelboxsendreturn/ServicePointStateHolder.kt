/*
 * Holds one shared service point key and turns each new key into a ServicePoint through the map
 * repository; callers set the key, and collectors receive the resolved point.
 */
package com.zendeno.tracking.parcelboxsendreturn

import com.zendeno.location.ServicePoint
import com.zendeno.map.repository.MapRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class ServicePointStateHolder @Inject constructor(private val mapRepository: MapRepository) {

    /**
     * Starts as null, so collectors receive nothing until setServicePointKey runs; setting an
     * equal pair again emits nothing.
     */
    private val servicePointKeyStateFlow: MutableStateFlow<Pair<String, String>?> = MutableStateFlow(
        null,
    )

    // Resolves each (servicePointId, countryCode) key to the first service point the repository emits
    val servicePointInfoStateFlow: Flow<ServicePoint> = servicePointKeyStateFlow.filterNotNull()
        .map {
            // first() suspends until the repository emits, then stops collecting, so later updates
            // for the same key are not picked up.
            mapRepository.getServicePointFlow(it.first, it.second).first()
        }
        .filterNotNull()

    fun setServicePointKey(servicePointInfo: String, countryCode: String) {
        servicePointKeyStateFlow.value = servicePointInfo to countryCode
    }
}
