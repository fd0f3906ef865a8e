/*
 * Fetches incoming and outgoing shipment lists and turns every outcome into an ApiResult instead
 * of throwing. The Retrofit proxy is built once in the background and awaited by each call. Both
 * fetch methods follow the same flow: stop early when AppStatus reports retirement, report each
 * response to AppStatus, and map HTTP errors, I/O failures and other exceptions to separate
 * failures. They repeat only while the failure counts as a network error.
 */
package shipments

import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import logging.ErrorLogger
import org.threeten.bp.Duration
import retrofit2.Retrofit
import retrofit2.create

/**
 * Wraps a [ShipmentsApi] instance and handles calls gracefully.
 */
class ShipmentService(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
) {
    /**
     * Creation starts on Dispatchers.Default as soon as the service is constructed; if it throws,
     * await rethrows inside each call's try block and the error becomes a FailedToParse failure.
     */
    private val api = applicationScope.async(Dispatchers.Default) {
        retrofit.create<ShipmentsApi>()
    }

    private suspend fun awaitApi() = api.await()

    suspend fun getIncomingShipments(): ApiResult<List<RemoteEventSorterResponse>?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) {
            return AppStatus.retiredResult()
        }
        // Network errors are retried up to 5 times, waiting retryDelay in between
        var retriesLeft = 5
        // With retriesLeft starting at 5 and the loop running down to 0, a call makes at most 6
        // attempts; each network failure, including the sixth, waits one second, so the fallback
        // NetworkError arrives after about 6 seconds of delay.
        while (retriesLeft >= 0) {
            val result: ApiResult<List<RemoteEventSorterResponse>?> = try {
                // This is checked again on each attempt so that a retirement noticed between
                // retries stops further requests.
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = awaitApi().getIncomingShipments()
                    // Every response, successful or not, goes to AppStatus before it is
                    // classified.
                    AppStatus.handleResponse(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        // A successful response may still have a null body, which is passed
                        // through as Success(null).
                        ApiResult.Success(response.body())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                response.raw().request.url.toString(),
                                response.code(),
                                response.message(),
                                response.errorBody()?.string(),
                            ),
                        )
                    }
                }
            } catch (e: IOException) {
                // The IOException handler must come before the general Exception handler;
                // otherwise network failures would become FailedToParse and would not be retried.
                ErrorLogger.logError(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            // A success returns at once; only failures whose error reports isNetworkError go on to
            // the delay and another attempt.
            val failure = result as? ApiResult.Failure ?: return result
            val error = failure.error as ApiError?
            if (error == null || !error.isNetworkError) {
                return result
            }
            delay(retryDelay.toMillis())
            retriesLeft--
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Same flow as getIncomingShipments except for the endpoint called, so changes to retry or
     * error mapping belong in both.
     */
    suspend fun getOutgoingShipments(): ApiResult<List<RemoteEventSorterResponse>?> {
        val retryDelay = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) {
            return AppStatus.retiredResult()
        }
        // Network errors are retried up to 5 times, waiting retryDelay in between
        var retriesLeft = 5
        while (retriesLeft >= 0) {
            val result: ApiResult<List<RemoteEventSorterResponse>?> = try {
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = awaitApi().getOutgoingShipments()
                    AppStatus.handleResponse(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        ApiResult.Success(response.body())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                response.raw().request.url.toString(),
                                response.code(),
                                response.message(),
                                response.errorBody()?.string(),
                            ),
                        )
                    }
                }
            } catch (e: IOException) {
                ErrorLogger.logError(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            val failure = result as? ApiResult.Failure ?: return result
            val error = failure.error as ApiError?
            if (error == null || !error.isNetworkError) {
                return result
            }
            delay(retryDelay.toMillis())
            retriesLeft--
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }
}
