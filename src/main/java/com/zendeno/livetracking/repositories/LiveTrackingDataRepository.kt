/*
 * Fetches live tracking data by string id, yielding an API error or the data.
 */
package com.zendeno.livetracking.repositories

import com.zendeno.common.either.Either
import com.zendeno.livetracking.api.LiveTrackingApiError

interface LiveTrackingDataRepository {
    suspend fun getLiveTrackingData(
        liveTrackId: String
    ): Either<LiveTrackingApiError, LiveTrackingData>
}
