package com.zendeno.sydatix.common.repositories

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either

/**
 * Returns null, a Left error or a Right with the image data, so callers handle three outcomes.
 */
interface SydatixImageRepository {

    /**
     * Gets the sydatix image
     * @param servicePointId id of the service point
     */
    suspend fun getSydaTixImage(servicePointId: String): Either<ApiError, ServicePointImageData>?
}
