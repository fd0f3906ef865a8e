/*
 * Outcomes of a booking attempt: success, failure carrying its ApiError, or still waiting.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import com.zendeno.common.either.ApiError

sealed class BookingResult {
    object Success : BookingResult()
    data class Error(val apiError: ApiError) : BookingResult()
    object Waiting : BookingResult()
}
