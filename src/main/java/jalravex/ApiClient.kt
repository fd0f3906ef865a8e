/*
 * Wraps a Retrofit-generated ShipmentReturnApi as a NodeExecutor and turns each HTTP response or
 * thrown exception into an ApiResult. Every public call first asks AppStatus whether the app is
 * retired and skips the network if so. Each response that arrives is passed to AppStatus.record
 * before its success is checked. The retrying methods make up to six attempts, waiting one second
 * after each network error, and return the first result that is not a network error. Depending on
 * the method, the API instance comes either from a Deferred started at construction or from a lazy
 * property.
 */
package jalravex

import android.net.Uri
import app.dispatch.ApiResult
import app.hal.HalResourceParser
import app.hal.NodeExecutor
import app.hal.RemoteHalResource
import status.AppStatus
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import retrofit2.Retrofit
import java.io.IOException
import java.time.Duration

class ApiClient(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
) : NodeExecutor {

    /**
     * Starts creating the API on Dispatchers.Default as soon as the client is constructed, so the
     * first suspending call usually finds it ready. If applicationScope is cancelled before
     * creation finishes, awaitApi throws CancellationException.
     */
    private val scope: Deferred<ShipmentReturnApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(ShipmentReturnApi::class.java)
    }

    /**
     * A second instance, built by its own retrofit.create call on first access on whichever thread
     * touches it. retryGet and requestWithParams use this one, so their first call may block on
     * creation instead of suspending.
     */
    private val api by lazy {
        retrofit.create(ShipmentReturnApi::class.java)
    }

    /**
     * Suspends until the background creation completes, then returns the same instance on every
     * call.
     */
    private suspend fun awaitApi(): ShipmentReturnApi {
        return scope.await()
    }

    private fun getApi(): ShipmentReturnApi {
        return api
    }

    /**
     * Makes a single attempt with no retry, and the second parameter is ignored. A failure is
     * rebuilt at the end only to change its type parameter, while a success body goes to
     * HalResourceParser.parseResource.
     */
    override suspend fun send(url: String, unused: String?): ApiResult<RemoteHalResource> {
        // Unlike the retrying methods, this reports retirement as a FailedToParse error rather
        // than returning AppStatus.retiredResult().
        if (AppStatus.isRetired()) {
            return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        }
        val result = try {
            val response = awaitApi().getResource(url)
            // Runs before isSuccessful is checked, so error statuses are recorded too. Thrown
            // exceptions never reach this line, so they are not recorded.
            AppStatus.record(response.code(), response.raw().toString())
            if (response.isSuccessful) ApiResult.Success(response.body())
            else ApiResult.Failure(
                ApiError.HttpError(
                    response.raw().request.url.toString(),
                    response.code(),
                    response.message(),
                    response.errorBody()?.string()
                )
            )
        } catch (e: IOException) {
            ib0.a_2.a.c(e)
            // An IOException, such as a dropped connection, becomes NetworkError, the kind of
            // error the retrying methods test with isNetworkError.
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: CancellationException) {
            // This clause must stay ahead of the catch-all Exception clause. Otherwise coroutine
            // cancellation would be swallowed as FailedToParse and the caller would keep running.
            throw e
        } catch (e: Exception) {
            ib0.a_2.a.c(e)
            // Any other exception is kept inside FailedToParse so the caller can inspect it.
            ApiResult.Failure(ApiError.FailedToParse(e))
        }

        // Parsing happens outside the try, so an exception thrown by parseResource reaches the
        // caller as is instead of becoming FailedToParse.
        return when (result) {
            is ApiResult.Success -> ApiResult.Success<RemoteHalResource>(HalResourceParser.parseResource(result.value))
            is ApiResult.Failure -> ApiResult.Failure(result.error)
        }
    }

    /**
     * Calls cancelBooking with the URI's string form. Success carries no data, and an HTTP error
     * status is returned at once without retry.
     */
    suspend fun fetchWithRetryUri(uri: Uri): ApiResult<Unit> {
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        val maxRetries = 5
        val delayDuration = Duration.ofSeconds(1)

        // One first attempt plus maxRetries retries on network errors
        repeat(maxRetries + 1) {
            val result = try {
                // Rechecked on every attempt so that retirement reported during a one-second wait
                // stops further requests. This ends the loop only if isNetworkError returns false
                // for FailedToParse.
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = awaitApi().cancelBooking(uri.toString())
                    AppStatus.record(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        ApiResult.Success(Unit)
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
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            val error = (result as? ApiResult.Failure)?.error

            // For example, five network failures followed by a 200 make six attempts with five
            // 1000 ms waits, then return Success. Six network failures use up the loop, with a
            // wait after the last attempt as well, about six seconds in all, before the
            // NetworkError below.
            if (error != null && error.isNetworkError()) {
                delay(delayDuration.toMillis())
            } else {
                return result
            }
        }

        // Reached only when every one of the six attempts ended in a network error.
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Runs the same retry loop around getShipment. Only the final result that is not a network
     * error is parsed, and a successful body becomes a RemoteHalResource.
     */
    suspend fun requestWithRetry(url: String): ApiResult<RemoteHalResource> {
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        val maxRetries = 5
        val delayDuration = Duration.ofSeconds(1)

        // One first attempt plus maxRetries retries on network errors
        repeat(maxRetries + 1) {
            val result = try {
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = awaitApi().getShipment(url)
                    AppStatus.record(response.code(), response.raw().toString())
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
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            val error = (result as? ApiResult.Failure)?.error

            if (error != null && error.isNetworkError()) {
                delay(delayDuration.toMillis())
            } else {
                // As in send, parseResource runs outside the try, so an exception from it
                // propagates to the caller.
                return when (result) {
                    is ApiResult.Success ->
                        ApiResult.Success(HalResourceParser.parseResource(result.value))

                    is ApiResult.Failure -> ApiResult.Failure(result.error)
                }
            }
        }

        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Despite its name, this calls postSelection through the lazily created api. Otherwise it
     * retries exactly like fetchWithRetryUri.
     */
    suspend fun retryGet(url: String): ApiResult<Unit> {
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        val maxRetries = 5
        val delayDuration = Duration.ofSeconds(1)

        // One first attempt plus maxRetries retries on network errors
        repeat(maxRetries + 1) {
            val result = try {
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = getApi().postSelection(url)
                    AppStatus.record(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        ApiResult.Success(Unit)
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
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            val error = (result as? ApiResult.Failure)?.error

            if (error != null && error.isNetworkError()) {
                delay(delayDuration.toMillis())
            } else {
                return result
            }
        }

        // Returned only after all six attempts hit network errors.
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Sends options, which may be null, through the lazy api's updateParameters.
     */
    suspend fun requestWithParams(
        url: String,
        options: PickupFromSenderData.ReturnOptions?
    ): ApiResult<Unit> {
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        val maxRetries = 5
        val delayDuration = Duration.ofSeconds(1)

        // One first attempt plus maxRetries retries on network errors
        repeat(maxRetries + 1) {
            val result = try {
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = getApi().updateParameters(url, options)
                    AppStatus.record(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        // The body is wrapped only to mark success and is replaced by Unit below,
                        // so callers never see it.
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
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ib0.a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            val error = (result as? ApiResult.Failure)?.error

            if (error != null && error.isNetworkError()) {
                delay(delayDuration.toMillis())
            } else {
                return when (result) {
                    is ApiResult.Success -> ApiResult.Success(Unit)

                    is ApiResult.Failure -> ApiResult.Failure(result.error)
                }
            }
        }

        // As in the other retrying methods, reached only after six network failures.
        return ApiResult.Failure(ApiError.NetworkError)
    }
}
