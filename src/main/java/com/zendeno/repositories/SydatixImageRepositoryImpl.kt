/*
 * Fetches a service point's image by passing its ID straight to SydatixImageApiService and
 * returning that service's Either unchanged.
 */
package com.zendeno.repositories

import com.zendeno.api.SydatixImageApiService
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.sydatix.common.repositories.ServicePointImageData
import com.zendeno.sydatix.common.repositories.SydatixImageRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class SydatixImageRepositoryImpl @Inject constructor(
    private val sydatixImageApiService: SydatixImageApiService,
) : SydatixImageRepository {
    /**
     * Adds no caching or error mapping, so failures reach callers as the ApiError side of the
     * Either.
     */
    override suspend fun getSydaTixImage(servicePointId: String): Either<ApiError, ServicePointImageData> =
        sydatixImageApiService.getSydaTixImage(servicePointId)
}
