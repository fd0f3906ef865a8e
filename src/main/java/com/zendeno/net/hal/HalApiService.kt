/*
 * Fetches a HAL resource by URL, yielding an ApiError or the resource.
 */
package com.zendeno.net.hal

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either

interface HalApiService {
    suspend fun getHalResource(url: String, authShipmentId: String?): Either<ApiError, RemoteHalResource>
}
