/*
 * Declares a suspending directions lookup that yields either an ApiError or the parsed directions
 * response.
 */
package com.zendeno.net.gmapsapi

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either

internal interface GmapsDirectionsApiService {
    suspend fun getDirections(request: GmapsDirectionsRequest): Either<ApiError, GmapsDirectionsResponse>
}
