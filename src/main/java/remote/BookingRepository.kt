/*
 * Wraps one Retrofit booking service in three suspend calls that turn HTTP responses and thrown
 * exceptions into result types. The service is built once on the IO dispatcher of the given scope,
 * and each call suspends until that build has finished. In every call an IOException becomes a
 * network error and any other exception becomes a parse failure. pollBookingStatus repeats its
 * request until it gets a 200, while createBooking and requestBooking try only once.
 */
package remote

import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import app.remote.data.RemoteBookingRequest
import com.zendeno.common.either.ApiError
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import logging.ErrorLogger
import org.threeten.bp.Duration
import retrofit2.Retrofit

internal class BookingRepository(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
) {
    /**
     * The service is built as soon as the repository is constructed, not on first use, and all
     * calls share that one instance.
     */
    private val serviceDeferred: Deferred<BookingApi> =
        applicationScope.async(Dispatchers.IO) {
            retrofit.create(BookingApi::class.java)
        }

    private suspend fun awaitService(): BookingApi = serviceDeferred.await()

    /**
     * Polls the booking status, retrying pending and failed responses with a three-second
     * delay between attempts. Gives up with a network error after six attempts.
     *
     * @param bookingId The booking identifier to poll for.
     * @return An [ApiOutcome] representing the final result.
     */
    suspend fun pollBookingStatus(
        bookingId: String,
    ): ApiOutcome {
        val interval = Duration.ofSeconds(3L)
        // On each pass the loop either returns a success or waits the interval. A retired app, an
        // HTTP error or an exception is treated like a pending response, so six misses take about
        // eighteen seconds, including the wait after the last attempt.
        repeat(6) {
            val result =
                if (AppStatus.isRetired()) {
                    ApiOutcome.Error(AppStatus.retiredFailure().error)
                } else {
                    try {
                        val response = awaitService().getAccessId(bookingId)
                        when {
                            // Only 200 ends the polling. A 202 or any other 2xx, such as 204,
                            // keeps it going.
                            response.code() == 200 -> ApiOutcome.Success(response)
                            response.code() == 202 -> ApiOutcome.Loading
                            response.isSuccessful -> ApiOutcome.Loading
                            else -> {
                                // Only non-2xx responses are logged here. The trace id is the
                                // string form of the raw response.
                                AppStatus.logResponse(
                                    status = response.code(),
                                    traceId = response.raw().toString(),
                                )
                                ApiOutcome.Error(ApiErrorMapper.toHttpError(response))
                            }
                        }
                    } catch (e: IOException) {
                        ErrorLogger.logException(e)
                        ApiOutcome.Error(ApiError.NetworkError)
                    } catch (e: Exception) {
                        ErrorUtils.reportError(e, "Failed to parse BookingStatusResult")
                        ApiOutcome.Error(ApiError.FailedToParse(e))
                    }
                }
            // Error and Loading both fall through to the delay, so any other outcome returns at
            // once.
            if (result !is ApiOutcome.Error && result !is ApiOutcome.Loading) return result
            delay(interval.toMillis())
        }
        // This line runs only after six passes without a success. The specific error from the last
        // attempt is dropped.
        return ApiOutcome.Error(ApiError.NetworkError)
    }

    suspend fun createBooking(request: RemoteDeliveryOptionsRequest): ApiResult<DeliveryOptionsDto> {
        return try {
            // The retired check returns before any network call. It reports its failure as a parse
            // error that wraps a plain Error.
            if (AppStatus.isRetired()) {
                return ApiResult.Failure(
                    ApiError.FailedToParse(
                        Error("App is retired and will not perform API calls"),
                    ),
                )
            }

            val response = awaitService().getDeliveryOptions(request)
            // This call logs every response, successes included, unlike pollBookingStatus.
            AppStatus.logResponse(
                status = response.code(),
                traceId = response.raw().toString(),
            )
            if (response.isSuccessful) {
                // body() may be null for a successful response that has no body, and it is passed
                // on unchanged.
                ApiResult.Success(response.body())
            } else {
                ApiResult.Failure(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        code = response.code(),
                        message = response.message(),
                        rawResponseBody = response.errorBody()?.string(),
                    ),
                )
            }
        } catch (e: IOException) {
            ErrorLogger.logException(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ApiResult.Failure(ApiError.FailedToParse(cause = e))
        }
    }

    suspend fun requestBooking(
        request: RemoteBookingRequest,
    ): BookingResult {
        return try {
            val response = awaitService().accessBooking(request = request)
            // A 200 maps to Accepted and every other 2xx maps to Pending. A non-2xx response goes
            // through ApiErrorMapper, as in polling.
            when (response.code()) {
                200 ->
                    BookingResult.Accepted

                202 ->
                    BookingResult.Pending

                else -> {
                    if (response.isSuccessful) {
                        BookingResult.Pending
                    } else {
                        BookingResult.Error(ApiErrorMapper.toHttpError(response))
                    }
                }
            }
        } catch (e: IOException) {
            ErrorLogger.logException(e)
            BookingResult.Error(ApiError.NetworkError)
        } catch (e: Exception) {
            // Unexpected exceptions are reported through ErrorUtils with a message, as in
            // pollBookingStatus, while createBooking only logs them.
            ErrorUtils.reportError(e, "Failed to parse BookingResult")
            BookingResult.Error(ApiError.FailedToParse(cause = e))
        }
    }
}
