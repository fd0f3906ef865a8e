/*
 * Wraps a Retrofit live-tracking service, whose instance is built in the background and awaited by
 * every call, and turns each Retrofit Response into an ApiResult. Each public method first checks
 * AppStatus retirement, then calls the endpoint and reports the response code to AppStatus. A
 * successful response becomes Success with its body, a non-2xx response becomes HttpError, an
 * IOException becomes NetworkError and any other exception becomes FailedToParse. getDelivery and
 * getNextTest retry network failures after a one-second pause, while postTestItem and clear try
 * once. Only getDelivery converts its ApiError into a LiveTrackingApiError through
 * mapLiveTrackingError.
 */
package com.zendeno.livetracking.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import errorreporting.reportError
import io.AppStatus
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import app.network.livetracking.RemoteLiveTrackingResponse
import app.dispatch.ApiResult
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import serializers.JsonConfig

class LiveTrackingApiClient(
    applicationScope: CoroutineScope,
    retrofit: Retrofit
) {

    /**
     * Started at construction on the IO dispatcher inside applicationScope, so creating the
     * service proxy does not block the constructor; anything thrown by await lands in the callers'
     * generic Exception catch.
     */
    private val serviceDeferred = applicationScope.async(Dispatchers.IO) {
        retrofit.create(LiveTrackingService::class.java)
    }

    /**
     * Converts a generic ApiError into a LiveTrackingApiError: NetworkError maps directly,
     * FailedToParse wraps the original error, and HttpError becomes ServerError only when a 500
     * body decodes; every other case becomes UnknownApiError.
     */
    private suspend fun mapLiveTrackingError(
        result: ApiResult<ApiError, RemoteLiveTrackingResponse?>
    ): ApiResult<LiveTrackingApiError, RemoteLiveTrackingResponse?> {
        // A Success returns at once, so the code below only ever sees an error.
        val error = when (result) {
            is ApiResult.Success -> return result
            is ApiResult.Failure -> result.error
        }
        val liveTrackingError = when (error) {
            is ApiError.NetworkError -> LiveTrackingApiError.NetworkError
            is ApiError.FailedToParse -> LiveTrackingApiError.UnknownApiError(error)
            is ApiError.HttpError -> {
                // Only a 500 response carries a parsable server error body
                val errorBody = if (error.errorCode == 500) error.errorBody else null
                if (errorBody != null) {
                    try {
                        // Decoding runs on the IO dispatcher, which is why this mapper is a
                        // suspend function.
                        val responseError = withContext(Dispatchers.IO) {
                            JsonConfig.json.decodeFromString(
                                RemoteLiveTrackingServerErrorResponse.serializer(),
                                errorBody
                            )
                        }
                        // The server's description and updateInterval are passed on to the caller.
                        LiveTrackingApiError.ServerError(
                            message = responseError.description,
                            updateInterval = responseError.updateInterval
                        )
                    } catch (e: Exception) {
                        // A 500 body that fails to decode is reported, and the caller still gets
                        // the original HttpError wrapped in UnknownApiError.
                        reportError(e, "Failed to parse error response")
                        LiveTrackingApiError.UnknownApiError(error)
                    }
                } else {
                    // Reached for any non-500 code, such as 404, and for a 500 that carries no
                    // body.
                    LiveTrackingApiError.UnknownApiError(error)
                }
            }
        }
        return ApiResult.Failure(liveTrackingError)
    }

    suspend fun getDelivery(
        liveTrackId: String
    ): ApiResult<LiveTrackingApiError, RemoteLiveTrackingResponse?> {
        val retryDelay = Duration.ofSeconds(1)
        // A retired app makes no attempt; the retired result still goes through the same error
        // mapping.
        if (AppStatus.isRetired()) {
            return mapLiveTrackingError(AppStatus.retiredResult())
        }
        // Network failures are retried up to 5 times, waiting between attempts
        var retriesLeft = 5
        var result: ApiResult<ApiError, RemoteLiveTrackingResponse?>
        // retriesLeft counts 5, 4, 3, 2, 1, 0, which gives six attempts in total. After each
        // network failure the loop pauses one second, so six failures cost about six seconds of
        // waiting before the loop exits.
        while (true) {
            // Reached only after the sixth consecutive network failure, when retriesLeft has
            // dropped to -1.
            if (retriesLeft < 0) {
                result = ApiResult.Failure(ApiError.NetworkError)
                break
            }
            result = try {
                // Retirement is checked again before every attempt, because it may change while
                // retries are pending; a retired app gets FailedToParse and the service is not
                // called.
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = serviceDeferred.await().getDelivery(liveTrackId)
                    // Every received response is reported, error codes included, before success is
                    // checked.
                    AppStatus.onApiResponse(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        // The body is nullable, so a successful response can still yield
                        // Success(null).
                        ApiResult.Success(response.body())
                    } else {
                        // The error body is read as a string here; the mapper later decodes this
                        // string for a 500.
                        ApiResult.Failure(
                            ApiError.HttpError(
                                response.raw().request.url.toString(),
                                response.code(),
                                response.message(),
                                response.errorBody()?.string()
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                // Connection and I/O failures become NetworkError, the kind of error the loop
                // retries.
                ErrorLogger.logException(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                // Any other exception, including a body that fails to deserialize, becomes
                // FailedToParse.
                ErrorLogger.logException(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            val error = if (result is ApiResult.Failure) result.error else null
            // The loop stops on success, or on any error that isNetworkError does not count as a
            // network error.
            if (error == null || !isNetworkError(error)) {
                break
            }
            // delay suspends the coroutine without blocking a thread, and cancelling the caller
            // stops the wait.
            delay(retryDelay.toMillis())
            retriesLeft--
        }
        return mapLiveTrackingError(result)
    }

    /**
     * Uses the same six-attempt retry scheme as getDelivery, but returns the plain ApiError
     * without mapping it and returns straight from the loop.
     */
    suspend fun getNextTest(): ApiResult<ApiError, Int?> {
        val retryDelay = Duration.ofSeconds(1)
        if (AppStatus.isRetired()) {
            // The retired result is returned as is, without any mapping.
            return AppStatus.retiredResult()
        }
        // Network failures are retried up to 5 times, waiting between attempts
        var retriesLeft = 5
        while (true) {
            // Reached only after six consecutive network failures.
            if (retriesLeft < 0) {
                return ApiResult.Failure(ApiError.NetworkError)
            }
            val result: ApiResult<ApiError, Int?> = try {
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = serviceDeferred.await().getNextTest()
                    AppStatus.onApiResponse(response.code(), response.raw().toString())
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
                }
            } catch (e: IOException) {
                ErrorLogger.logException(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            val error = if (result is ApiResult.Failure) result.error else null
            if (error == null || !isNetworkError(error)) {
                return result
            }
            delay(retryDelay.toMillis())
            retriesLeft--
        }
    }

    /**
     * Makes a single attempt with no retry, so a network failure comes straight back as
     * NetworkError.
     */
    suspend fun postTestItem(
        liveTrackId: String
    ): ApiResult<ApiError, Int?> {
        return try {
            if (AppStatus.isRetired()) {
                ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                val response = serviceDeferred.await().postTestItem(liveTrackId)
                AppStatus.onApiResponse(response.code(), response.raw().toString())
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
            }
        } catch (e: IOException) {
            ErrorLogger.logException(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Makes a single attempt through the clearTest endpoint, with the same result mapping as
     * postTestItem.
     */
    suspend fun clear(): ApiResult<ApiError, Int?> {
        return try {
            if (AppStatus.isRetired()) {
                ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                val response = serviceDeferred.await().clearTest()
                AppStatus.onApiResponse(response.code(), response.raw().toString())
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
            }
        } catch (e: IOException) {
            ErrorLogger.logException(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    /**
     * Paths are relative to the base URL of the supplied Retrofit instance. Returning Response
     * means a non-2xx status arrives as a value rather than a thrown HttpException, so the client
     * can read the code and error body itself.
     */
    interface LiveTrackingService {
        /**
         * Retrofit URL-encodes the liveTrackId value before placing it in the path.
         */
        @GET("delivery/{liveTrackId}")
        suspend fun getDelivery(
            @Path("liveTrackId") liveTrackId: String,
        ): Response<RemoteLiveTrackingResponse>

        @GET("test/next")
        suspend fun getNextTest(): Response<Int>

        /**
         * Sends a POST with no request body; the id is passed only in the path.
         */
        @POST("test/item/{liveTrackId}")
        suspend fun postTestItem(@Path("liveTrackId") liveTrackId: String): Response<Int>

        @GET("test/clear")
        suspend fun clearTest(): Response<Int>
    }
}
