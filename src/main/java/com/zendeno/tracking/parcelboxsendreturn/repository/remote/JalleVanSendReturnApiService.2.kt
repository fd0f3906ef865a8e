/*
 * Turns Retrofit booking and booking-status responses into BookingResult or BookingStatusResult
 * values, so callers never handle raw HTTP codes or exceptions. Status 200 means success, 202 or
 * any other 2xx means waiting, and everything else becomes an error. The status wrapper first
 * checks the app's retirement state and reports HTTP errors to RetirementChecker. The retry
 * wrapper calls the status wrapper repeatedly.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import com.zendeno.common.either.ApiError
import com.zendeno.common.errorreporting.log
import com.zendeno.net.utils.retirement.RetirementChecker
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.data.BookingStatus
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Response
import timber.log.Timber

/**
 * Keeps the request URL, status code, message and error body text, which is null when there is no
 * body.
 */
internal fun Response<*>.toHttpError(): ApiError.HttpError {
    val errorBody = errorBody()
    return ApiError.HttpError(raw().request.url.toString(), code(), message(), errorBody?.string())
}

internal fun wrapBookingCallToResult(apiCall: () -> Response<Unit>): BookingResult = try {
    val response = apiCall.invoke()
    // Example: 204 is successful but neither 200 nor 202, so it maps to Waiting, while 404 maps to
    // an HttpError.
    when (response.code()) {
        HttpURLConnection.HTTP_OK -> BookingResult.Success
        HttpURLConnection.HTTP_ACCEPTED -> BookingResult.Waiting
        else -> if (response.isSuccessful) BookingResult.Waiting else BookingResult.Error(response.toHttpError())
    }
} catch (e: IOException) {
    Timber.e(e)
    BookingResult.Error(ApiError.NetworkError)
} catch (e: Exception) {
    e.log("Failed to parse BookingResult")
    BookingResult.Error(ApiError.FailedToParse(e))
}

internal inline fun wrapBookingStatusCallToResult(apiCall: () -> Response<BookingStatus>): BookingStatusResult =
    if (RetirementChecker.appIsRetired) {
        BookingStatusResult.Error(RetirementChecker.retirementStandardError().value)
    } else {
        try {
            val response = apiCall.invoke()
            when (response.code()) {
                HttpURLConnection.HTTP_OK -> BookingStatusResult.Success(response)
                HttpURLConnection.HTTP_ACCEPTED -> BookingStatusResult.Waiting
                else -> {
                    if (response.isSuccessful) {
                        BookingStatusResult.Waiting
                    } else {
                        // Check if App is Retired in HTTP Errors
                        RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                        BookingStatusResult.Error(response.toHttpError())
                    }
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
            BookingStatusResult.Error(ApiError.NetworkError)
        } catch (e: Exception) {
            e.log("Failed to parse BookingStatusResult")
            BookingStatusResult.Error(ApiError.FailedToParse(e))
        }
    }

/**
 * With the defaults this makes up to 6 attempts and returns the first Success.
 */
internal suspend inline fun wrapBookingStatusCallToResultWithRetry(
    retryCount: Int = 5,
    retryDelay: Duration = Duration.ofSeconds(3),
    apiCall: () -> Response<BookingStatus>
): BookingStatusResult {
    // The first attempt plus retryCount retries
    repeat(retryCount + 1) {
        val result = wrapBookingStatusCallToResult(apiCall)
        if (result is BookingStatusResult.Error || result == BookingStatusResult.Waiting) {
            // The delay also runs after the final attempt, so the defaults can wait 18 seconds in
            // total before returning NetworkError, which replaces the last real error.
            delay(retryDelay.toMillis())
        } else {
            return result
        }
    }
    return BookingStatusResult.Error(ApiError.NetworkError)
}
