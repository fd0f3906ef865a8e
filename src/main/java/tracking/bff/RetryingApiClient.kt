/*
 * Issues tracking API calls through a TrackingApi instance built once in the background, and
 * retries a call whenever its failure counts as a network error. Every public method runs the same
 * loop: check AppStatus.isRetired(), await the shared Deferred, make one call and log its status.
 * It then maps the Response or a thrown exception to an ApiResult, and either returns that result
 * or waits one second and tries again. Failures that isNetworkError() does not accept end the loop
 * at once. The job field is the only state the methods share, and several calls may await it at
 * the same time.
 */
package tracking.bff

import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import f90.c1_2
import io.AppStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import app.core.Language
import org.threeten.bp.Duration
import retrofit2.Retrofit
import java.io.IOException

/**
 * Wraps the tracking API and retries calls that fail with a network error.
 * Each call is tried up to six times, one second apart.
 */
class RetryingApiClient(
    applicationScope: CoroutineScope,
    retrofit: Retrofit
) {
    /**
     * Starts building the Retrofit service as soon as the client is constructed, so the first call
     * may suspend until it is ready. The Deferred holds the single instance that every method
     * reuses, and if creation throws, each await rethrows that exception.
     */
    private val job = applicationScope.async(c1_2.a()) {
        retrofit.create(TrackingApi::class.java)
    }

    /**
     * Suspends until the service exists; after that it returns at once with the same instance.
     */
    private suspend fun awaitJob(): TrackingApi = job.await()

    /**
     * Makes at most six attempts. retriesLeft starts at 5 and is decremented after each network
     * failure, and the method gives up once the count drops below zero. Example: if every attempt
     * fails, the count goes 4, 3, 2, 1, 0, -1, so NetworkError is returned after six calls and six
     * 1000 ms waits. If the second attempt succeeds, one 1000 ms wait comes before the Success.
     */
    suspend fun fetchUntilReachable(): ApiResult<Unit> {
        val waitMs = Duration.ofSeconds(1L)
        // This check returns whatever AppStatus.retiredResult() supplies. The check inside the
        // loop builds its own FailedToParse, so a retirement noticed between attempts yields that
        // result instead.
        if (AppStatus.isRetired()) return AppStatus.retiredResult()

        var retriesLeft = 5
        while (true) {
            val result = try {
                // Rechecked on each pass because a retry can start a second or more later; this
                // return leaves the method directly and skips the retry decision below.
                if (AppStatus.isRetired()) {
                    return ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                }
                // Awaited inside the try, so an exception thrown while building the service
                // reaches the catch blocks like any call failure.
                val api = awaitJob()
                val response = api.getTrackings()
                // Logged before success is checked, so error responses are recorded as well.
                AppStatus.logResponse(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    // A non-2xx response is returned after a single attempt unless
                    // isNetworkError() accepts HttpError. The error body is read as a string when
                    // present and passed as null otherwise.
                    ApiResult.Failure(
                        ApiError.HttpError(
                            response.raw().request.url.toString(),
                            response.code(),
                            response.message(),
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (e: IOException) {
                ib0.a_2.a.c(e)
                // This branch is the only one here that produces NetworkError, the failure the
                // loop below treats as retryable.
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the calling coroutine stops the loop, including a
                // pending delay. Without this clause the generic catch below would turn
                // cancellation into FailedToParse.
                throw e
            } catch (e: Exception) {
                ib0.a_2.a.c(e)
                // Every other exception becomes FailedToParse carrying the original exception,
                // whatever its actual cause.
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            if (result is ApiResult.Failure && result.error.isNetworkError()) {
                // Waits before every retry, also after the last failed attempt
                delay(waitMs.toMillis())
                // The pre-decrement means the check sees the already reduced count, which is why a
                // start value of 5 yields six attempts rather than five.
                if (--retriesLeft < 0) return ApiResult.Failure(ApiError.NetworkError)
            } else {
                // Success results, HTTP errors and non-network failures all leave here unchanged.
                return result
            }
        }
    }

    /**
     * items is passed as itemsSharingCodes and showSharedByOthers as showSysaLor; the locale
     * is read on every attempt.
     */
    suspend fun fetchLocalized(
        items: String,
        showSharedByOthers: RemoteSysaLorStatus,
    ): ApiResult<List<RemoteTracking>> {
        // Uses the same schedule as fetchUntilReachable: at most six calls, with a one-second wait
        // after each network failure.
        val waitMs = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()

        var retriesLeft = 5
        while (true) {
            val result = try {
                if (AppStatus.isRetired()) {
                    return ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                }
                val api = awaitJob()
                // Only the language property of the current locale is sent, not the full locale.
                val lang = Language.currentLocale().language
                val response = api.getRecentlyUpdatedTrackings(
                    itemsSharingCodes = items,
                    locale = lang,
                    showSysaLor = showSharedByOthers
                )
                AppStatus.logResponse(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    ApiResult.Failure(
                        ApiError.HttpError(
                            response.raw().request.url.toString(),
                            response.code(),
                            response.message(),
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (e: IOException) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            // A retry repeats the retired check and the locale lookup, but reuses the same items
            // and showSharedByOthers values.
            if (result is ApiResult.Failure && result.error.isNetworkError()) {
                delay(waitMs.toMillis())
                if (--retriesLeft < 0) return ApiResult.Failure(ApiError.NetworkError)
            } else {
                return result
            }
        }
    }

    /**
     * Sends body through updateTracking, and the same body object is passed unchanged on every
     * attempt.
     */
    suspend fun fetchRecord(body: RemoteTrackingPatchBody): ApiResult<RemoteTracking> {
        val waitMs = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()

        var retriesLeft = 5
        while (true) {
            val result = try {
                if (AppStatus.isRetired()) {
                    return ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                }
                val api = awaitJob()
                val response = api.updateTracking(body)
                // As in the other methods, the raw response is logged before the body is
                // inspected.
                AppStatus.logResponse(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    ApiResult.Failure(
                        ApiError.HttpError(
                            response.raw().request.url.toString(),
                            response.code(),
                            response.message(),
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (e: IOException) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            if (result is ApiResult.Failure && result.error.isNetworkError()) {
                delay(waitMs.toMillis())
                if (--retriesLeft < 0) return ApiResult.Failure(ApiError.NetworkError)
            } else {
                return result
            }
        }
    }

    /**
     * Sends body through createTracking under the six-attempt schedule, and returns the
     * RemoteTracking from a successful response.
     */
    suspend fun fetchItem(body: RemoteTrackingBody): ApiResult<RemoteTracking> {
        val waitMs = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()

        var retriesLeft = 5
        while (true) {
            val result = try {
                if (AppStatus.isRetired()) {
                    return ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                }
                val api = awaitJob()
                val response = api.createTracking(body)
                // Logged the same way as every other call, so each attempt of a retried create
                // leaves its own log entry.
                AppStatus.logResponse(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    ApiResult.Failure(
                        ApiError.HttpError(
                            response.raw().request.url.toString(),
                            response.code(),
                            response.message(),
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (e: IOException) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            if (result is ApiResult.Failure && result.error.isNetworkError()) {
                delay(waitMs.toMillis())
                if (--retriesLeft < 0) return ApiResult.Failure(ApiError.NetworkError)
            } else {
                return result
            }
        }
    }

    /**
     * Calls deleteTracking with body, retrying network failures under the same schedule. On
     * success it returns the RemoteTracking the response carries.
     */
    suspend fun fetchWithRetry(body: RemoteTrackingDeleteBody): ApiResult<RemoteTracking> {
        val waitMs = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()

        var retriesLeft = 5
        while (true) {
            val result = try {
                if (AppStatus.isRetired()) {
                    return ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                }
                val api = awaitJob()
                val response = api.deleteTracking(body)
                // Each attempt logs its status code before success is decided.
                AppStatus.logResponse(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    ApiResult.Failure(
                        ApiError.HttpError(
                            response.raw().request.url.toString(),
                            response.code(),
                            response.message(),
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (e: IOException) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            if (result is ApiResult.Failure && result.error.isNetworkError()) {
                delay(waitMs.toMillis())
                if (--retriesLeft < 0) return ApiResult.Failure(ApiError.NetworkError)
            } else {
                return result
            }
        }
    }

    /**
     * Sends requestModel through subscribeToNotifications; the result type is Unit, so callers
     * learn only whether the call succeeded or why it failed.
     */
    suspend fun fetchTyped(requestModel: RemoteNotificationDeliveryReportBody): ApiResult<Unit> {
        val waitMs = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()

        var retriesLeft = 5
        while (true) {
            val result = try {
                if (AppStatus.isRetired()) {
                    return ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                }
                val api = awaitJob()
                val response = api.subscribeToNotifications(requestModel)
                // Every attempt's status is logged, including those that are later retried.
                AppStatus.logResponse(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    ApiResult.Failure(
                        ApiError.HttpError(
                            response.raw().request.url.toString(),
                            response.code(),
                            response.message(),
                            response.errorBody()?.string()
                        )
                    )
                }
            } catch (e: IOException) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            // The wait happens before the count check, so when every attempt fails the caller
            // waits about six seconds in all, plus request time, before NetworkError comes back.
            if (result is ApiResult.Failure && result.error.isNetworkError()) {
                delay(waitMs.toMillis())
                if (--retriesLeft < 0) return ApiResult.Failure(ApiError.NetworkError)
            } else {
                // Any result other than a network failure, success included, is returned here on
                // the attempt that produced it.
                return result
            }
        }
    }
}
