/*
 * Outcomes of a booking status check: success, failure with an ApiError, or still waiting.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import com.zendeno.common.either.ApiError
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.data.BookingStatus
import retrofit2.Response

sealed class BookingStatusResult {
    /**
     * The whole Retrofit Response is kept, so callers can read the status code as well as the
     * BookingStatus body.
     */
    data class Success(val response: Response<BookingStatus>) : BookingStatusResult()
    data class Error(val apiError: ApiError) : BookingStatusResult()
    object Waiting : BookingStatusResult()
}
