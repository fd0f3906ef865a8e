/*
 * Fetches the valid destination service points for a shipment and retries on network failures. The
 * Retrofit API is built once in the background, and every call waits for it. Each attempt turns
 * the HTTP response or a thrown exception into an ApiResult. Successes and non-network failures
 * return at once. Network failures wait one second and try again.
 */
package app.servicepoint2

import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import io.AppStatus
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import logging.ErrorLogger
import retrofit2.Retrofit

class ValidToServicePointRepository(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
) {
    /**
     * Creation starts at construction on the IO dispatcher. If it throws, await rethrows inside
     * the request's try block.
     */
    private val deferred: Deferred<ValidToServicePointApi> = applicationScope.async(Dispatchers.IO) {
        retrofit.create(ValidToServicePointApi::class.java)
    }

    private suspend fun awaitApi(): ValidToServicePointApi = deferred.await()

    suspend fun fetchValidToServicePoint(
        shipmentId: String?,
    ): ApiResult<RemoteValidToServicePointResponse?> {
        val retryDelay: Duration = Duration.ofSeconds(1L)
        // A retired app returns before any request or retry.
        if (AppStatus.isRetired()) {
            return AppStatus.retiredResult()
        }
        // The loop starts at 5 and exits only when the count drops below 0, so up to six attempts
        // run. Each failed attempt waits one second first, including the sixth.
        val maxRetryAttempts = 5
        var remainingRetries = maxRetryAttempts
        while (true) {
            if (remainingRetries < 0) {
                return ApiResult.Failure(ApiError.NetworkError)
            }
            val result: ApiResult<RemoteValidToServicePointResponse?> = try {
                // This failure is not a network error, so it is returned without a retry.
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(
                        ApiError.FailedToParse(Error("App is retired and will not perform API calls"))
                    )
                } else {
                    val response = awaitApi().getValidToServicePoint(shipmentId)
                    AppStatus.logRequest(
                        responseCode = response.code(),
                        requestUrl = response.raw().toString(),
                    )
                    val url = response.raw().request.url.toString()
                    when (response.isSuccessful) {
                        // body() can be null, so even a success may carry a null value.
                        true -> ApiResult.Success(response.body())
                        else -> ApiResult.Failure(
                            ApiError.HttpError(
                                url = url,
                                errorCode = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string(),
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            // A non-failure result returns here. Otherwise the error is taken out to decide
            // whether to retry.
            val error = (result as? ApiResult.Failure)?.error ?: return result
            if (!error.isNetworkError) {
                return result
            }
            // Network error: wait before the next attempt.
            delay(retryDelay.toMillis())
            remainingRetries--
        }
    }
}
