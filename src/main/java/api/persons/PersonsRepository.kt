/*
 * Wraps a Retrofit-based person and delegate API in suspend functions that return ApiResult
 * instead of throwing. The service proxy is built once, in the background on the IO dispatcher,
 * and every public method awaits it before sending its request. Each public method follows the
 * same path: check AppStatus for a retired app, call one endpoint, and log the status and raw
 * response. It then maps a success, an HTTP failure, an IOException or any other exception into an
 * ApiResult. That body runs inside retryWithBackoff, which repeats it only while the outcome is a
 * network error.
 */
package api.persons

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import logging.ErrorLogger
import app.dispatch.ApiResult
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import io.AppStatus
import org.threeten.bp.Duration as TimeInterval
import delegate.RemoteResendOtpResponse as ResendOtpResponse
import delegate.RemoteValidateOtpBody as ValidateOtpBody
import java.io.IOException
import java.util.Locale

/**
 * The service proxy is built in a coroutine of applicationScope, so if that scope is cancelled
 * before the build finishes, awaitScope throws instead of returning a service.
 */
class PersonsRepository(
    applicationScope: CoroutineScope,
    retrofit: Retrofit
) {
    /**
     * async starts right away, so creating the proxy overlaps with whatever runs before the first
     * request. The Deferred keeps the result, so create runs only once for the life of the
     * repository.
     */
    private val scope = applicationScope.async(Dispatchers.IO) {
        retrofit.create(PersonsService::class.java)
    }

    /**
     * Suspends until the proxy is ready, and after that returns the same instance at once. If
     * create threw, every later await rethrows that exception, which the catch blocks in each
     * method turn into a failed result.
     */
    private suspend fun awaitScope() = scope.await()

    // Runs the call up to six times, one second apart, as long as it fails with a network error.
    private suspend inline fun <T> retryWithBackoff(call: () -> ApiResult<T>): ApiResult<T> {
        val interval = TimeInterval.ofSeconds(1L)
        // Checked once before the first attempt. Each lambda repeats the check, so if retirement
        // is noticed between retries, that attempt yields a failure without sending a request.
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        // Counting from 5 down to 0 inclusive gives six passes of the loop. For example, network
        // errors on the first two calls and a success on the third mean three calls and two
        // one-second delays, about two seconds of waiting.
        var attemptsLeft = 5
        while (attemptsLeft >= 0) {
            val result = call()
            val error = (result as? ApiResult.Failure)?.error
            // A success, or any failure that isNetworkError rejects, ends the loop at once with
            // that exact result; only network failures are retried.
            if (error == null || !error.isNetworkError) return result
            delay(interval.toMillis())
            attemptsLeft--
        }
        // Reached only after six network failures in a row. The caller gets a new NetworkError
        // rather than the error object from the last attempt.
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Paths with a leading slash resolve from the host root of the base URL, while paths without
     * one are appended to the base URL's own path. The two forms give the same URL only when the
     * base URL has no path segment.
     */
    interface PersonsService {
        @GET("persons/{userId}/has-access-to")
        suspend fun fetchAccess(@Path("userId") userId: String): Response<RemoteGetDelegatesResponse>

        @DELETE("/persons/{userId}/has-access-to/{identity}")
        suspend fun revokeAccess(@Path("userId") userId: String, @Path("identity") identity: String): Response<Unit>

        /**
         * The language query and the request body are both built by grantAccessWithRetry on each
         * attempt.
         */
        @POST("persons/{userId}/has-access-to/{identity}")
        suspend fun grantAccess(
            @Path("userId") userId: String,
            @Path("identity") identity: String,
            @Query("language") language: String,
            @Body body: RemoteCreateDelegateBody
        ): Response<RemoteCreateDelegateResponse>

        @PUT("delegates/{id}/approve-by-otp")
        suspend fun approveDelegateOtp(
            @Path("id") id: String,
            @Body body: ValidateOtpBody
        ): Response<Unit>

        @PUT("/persons/{userId}/remove-phone-number")
        suspend fun removePhoneNumberRemote(@Path("userId") userId: String): Response<Unit>

        @PATCH("/persons/{userId}/set-as-primary/{phoneNumber}")
        suspend fun setPrimaryPhone(
            @Path("userId") userId: String,
            @Path("phoneNumber") phoneNumber: String
        ): Response<Unit>

        @POST("/delegates/{id}/resend-otp")
        suspend fun resendDelegateOtp(
            @Path("id") delegateId: String,
            @Query("language") language: String
        ): Response<ResendOtpResponse>
    }

    /**
     * A successful response may have no body, in which case this returns Success(null), so callers
     * must tell a null payload apart from a failure.
     */
    suspend fun fetchAccess2(userId: String): ApiResult<RemoteGetDelegatesResponse?> {
        return retryWithBackoff {
            try {
                // return@retryWithBackoff leaves only this lambda. It hands the failure to
                // retryWithBackoff as this attempt's result rather than returning from
                // fetchAccess2 directly.
                if (AppStatus.isRetired())
                    return@retryWithBackoff ApiResult.Failure(
                        ApiError.FailedToParse(
                            Error("App is retired and will not perform API calls")
                        )
                    )
                // Awaiting inside the try means a failed proxy build is reported through the same
                // catch blocks as a failed request.
                val service = awaitScope()
                val response = service.fetchAccess(userId)
                // Logged before the success check, so every HTTP response is recorded, error
                // statuses included.
                AppStatus.logResponse(response.code(), response.raw().toString())
                val result = if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    val url = response.raw().request.url.toString()
                    // string() reads and consumes the error body, so it can be read only once. The
                    // result stays null when the response carried no error body.
                    val errorBody = response.errorBody()?.string()
                    ApiResult.Failure(
                        ApiError.HttpError(
                            url,
                            response.code(),
                            response.message(),
                            errorBody
                        )
                    )
                }
                result
            } catch (e: IOException) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
        }
    }

    /**
     * Same flow as fetchAccess2, with identity sent as a path segment and the device language as a
     * query parameter.
     */
    suspend fun grantAccessWithRetry(
        userId: String,
        identity: String,
        isPrimaryPhoneNumber: Boolean
    ): ApiResult<RemoteCreateDelegateResponse?> {
        return retryWithBackoff {
            try {
                if (AppStatus.isRetired())
                    return@retryWithBackoff ApiResult.Failure(
                        ApiError.FailedToParse(
                            Error("App is retired and will not perform API calls")
                        )
                    )
                val service = awaitScope()
                // The language is read on every attempt, for example "en" for an English default
                // locale, so a locale change between retries is picked up.
                val locale = Locale.getDefault().language
                // isPrimaryPhoneNumber is the only value this method puts in the request body.
                val body = RemoteCreateDelegateBody(isPrimaryPhoneNumber)
                val response = service.grantAccess(userId, identity, locale, body)
                AppStatus.logResponse(response.code(), response.raw().toString())
                val result = if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    val url = response.raw().request.url.toString()
                    val errorBody = response.errorBody()?.string()
                    ApiResult.Failure(
                        ApiError.HttpError(
                            url,
                            response.code(),
                            response.message(),
                            errorBody
                        )
                    )
                }
                result
            } catch (e: IOException) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
        }
    }

    /**
     * The result is typed Unit? because a success has no payload; it holds Unit or null.
     */
    suspend fun revokeAccess(userId: String, phoneNumber: String): ApiResult<Unit?> {
        return retryWithBackoff {
            try {
                if (AppStatus.isRetired())
                    return@retryWithBackoff ApiResult.Failure(
                        ApiError.FailedToParse(
                            Error("App is retired and will not perform API calls")
                        )
                    )
                val service = awaitScope()
                val response = service.setPrimaryPhone(userId, phoneNumber)
                AppStatus.logResponse(response.code(), response.raw().toString())
                val result = if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    val url = response.raw().request.url.toString()
                    val errorBody = response.errorBody()?.string()
                    ApiResult.Failure(
                        ApiError.HttpError(
                            url,
                            response.code(),
                            response.message(),
                            errorBody
                        )
                    )
                }
                result
            } catch (e: IOException) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
        }
    }

    /**
     * The arguments arrive as identity then userId but are passed to the service as userId then
     * identity, which matches the order of its path segments.
     */
    suspend fun removeAccessWithRetry(identity: String, userId: String): ApiResult<Unit?> {
        return retryWithBackoff {
            try {
                if (AppStatus.isRetired())
                    return@retryWithBackoff ApiResult.Failure(
                        ApiError.FailedToParse(
                            Error("App is retired and will not perform API calls")
                        )
                    )
                val service = awaitScope()
                val response = service.revokeAccess(userId, identity)
                AppStatus.logResponse(response.code(), response.raw().toString())
                val result = if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    val url = response.raw().request.url.toString()
                    val errorBody = response.errorBody()?.string()
                    ApiResult.Failure(
                        ApiError.HttpError(
                            url,
                            response.code(),
                            response.message(),
                            errorBody
                        )
                    )
                }
                result
            } catch (e: IOException) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
        }
    }

    /**
     * The request carries only userId in the path and has no body; a success returns Unit or null.
     */
    suspend fun removePhoneNumber(userId: String): ApiResult<Unit?> {
        return retryWithBackoff {
            try {
                if (AppStatus.isRetired())
                    return@retryWithBackoff ApiResult.Failure(
                        ApiError.FailedToParse(
                            Error("App is retired and will not perform API calls")
                        )
                    )
                val service = awaitScope()
                val response = service.removePhoneNumberRemote(userId)
                AppStatus.logResponse(response.code(), response.raw().toString())
                val result = if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    val url = response.raw().request.url.toString()
                    val errorBody = response.errorBody()?.string()
                    ApiResult.Failure(
                        ApiError.HttpError(
                            url,
                            response.code(),
                            response.message(),
                            errorBody
                        )
                    )
                }
                result
            } catch (e: IOException) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
        }
    }

    /**
     * key and code go into the request body, and delegateId fills the path of the approval
     * request.
     */
    suspend fun approveDelegateWithRetry(
        code: String,
        delegateId: String,
        key: String
    ): ApiResult<Unit?> {
        return retryWithBackoff {
            try {
                if (AppStatus.isRetired())
                    return@retryWithBackoff ApiResult.Failure(
                        ApiError.FailedToParse(
                            Error("App is retired and will not perform API calls")
                        )
                    )
                val service = awaitScope()
                // ValidateOtpBody receives key first and code second, the reverse of this method's
                // parameter order.
                val body = ValidateOtpBody(key, code)
                val response = service.approveDelegateOtp(delegateId, body)
                AppStatus.logResponse(response.code(), response.raw().toString())
                val result = if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    val url = response.raw().request.url.toString()
                    val errorBody = response.errorBody()?.string()
                    ApiResult.Failure(
                        ApiError.HttpError(
                            url,
                            response.code(),
                            response.message(),
                            errorBody
                        )
                    )
                }
                result
            } catch (e: IOException) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
        }
    }

    /**
     * Returns the parsed ResendOtpResponse, or Success(null) when a successful response has no
     * body.
     */
    suspend fun removePhoneNumberRemote(delegateId: String): ApiResult<ResendOtpResponse?> {
        return retryWithBackoff {
            try {
                if (AppStatus.isRetired())
                    return@retryWithBackoff ApiResult.Failure(
                        ApiError.FailedToParse(
                            Error("App is retired and will not perform API calls")
                        )
                    )
                val service = awaitScope()
                // The same language lookup as in grantAccessWithRetry, repeated on each attempt
                // and sent as the language query parameter.
                val locale = Locale.getDefault().language
                val response = service.resendDelegateOtp(delegateId, locale)
                AppStatus.logResponse(response.code(), response.raw().toString())
                val result = if (response.isSuccessful) {
                    ApiResult.Success(response.body())
                } else {
                    val url = response.raw().request.url.toString()
                    val errorBody = response.errorBody()?.string()
                    ApiResult.Failure(
                        ApiError.HttpError(
                            url,
                            response.code(),
                            response.message(),
                            errorBody
                        )
                    )
                }
                result
            } catch (e: IOException) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
        }
    }
}
