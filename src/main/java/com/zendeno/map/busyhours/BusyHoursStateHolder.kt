/*
 * Singleton cache in front of the repository: each service point and country pair is fetched once.
 */
package com.zendeno.map.busyhours

import com.zendeno.common.either.Either
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BusyHoursStateHolder @Inject constructor(private val busyHoursRepository: BusyHoursRepository) {

  /**
   * Holds whichever result the first fetch returned, error or success, and returns it again on
   * every later call.
   */
  private val cache = mutableMapOf<Key, Either<BusyHoursError, BusyHoursServicePointInformation>>()

  suspend fun getCachedBusyHoursData(servicePointId: String, countryCode: String): Either<BusyHoursError, BusyHoursServicePointInformation> =
    cache.getOrPut(Key(servicePointId, countryCode)) { busyHoursRepository.getBusyHoursData(servicePointId, countryCode) }

  /**
   * Data class equality lets equal id and country pairs share one cache entry.
   */
  private data class Key(private val servicePointId: String, private val countryCode: String)
}
