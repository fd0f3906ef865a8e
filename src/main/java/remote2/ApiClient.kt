/*
 * Wraps a Retrofit-built agreement service so that each call returns an ApiResult instead of
 * throwing. Every public call awaits the shared service instance, checks whether the app is
 * retired, runs one request and passes the Response to handleResponse. An IOException becomes a
 * NetworkError and any other exception becomes FailedToParse; both are logged first.
 * retryWithBackoff repeats the list fetch only while the failure is a network error.
 */
package remote2

import ab0.c_2
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import f90.c1_2
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import logging.ErrorLogger
import app.dispatch.ApiResult
import retrofit2.Response
import retrofit2.Retrofit

class ApiClient(
    applicationScope: CoroutineScope,
    retrofit: Retrofit
) {

    /**
     * Starts as soon as the client is constructed, and every await after it completes yields the
     * same instance. A failure during creation is rethrown by each await, where the callers' catch
     * blocks turn it into FailedToParse.
     */
    private val clientDeferred: Deferred<AgreementApi> =
        applicationScope.async(c1_2.a()) {
            retrofit.create(AgreementApi::class.java)
        }

    private suspend fun awaitClient(): AgreementApi = clientDeferred.await()

    suspend fun fetchCurrent(): ApiResult<Any?> {
        return try {
            // The retired check runs before the service is awaited, so a retired app makes no
            // request and never waits on client creation.
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            handleResponse(awaitClient().acknowledgeTermination())
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    suspend fun submitPayload(payload: RemoteChangeAgreement): ApiResult<Any?> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            handleResponse(awaitClient().patchAgreement(payload))
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    suspend fun submitRecord(record: RemoteCreateAgreement): ApiResult<Any?> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            handleResponse(awaitClient().createAgreement(record))
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    suspend fun fetchById(itemId: String): ApiResult<Any?> {
        return try {
            if (AppStatus.isRetired()) return ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            handleResponse(awaitClient().deleteAddress(itemId))
        } catch (e: IOException) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    // Network failures are retried after a one second pause; any other result is returned at once.
    suspend fun retryWithBackoff(): ApiResult<Any?> {
        if (AppStatus.isRetired()) return AppStatus.retiredResult()

        var delayDuration = c_2.z(1L)
        // The loop runs with the counter at 5, 4, 3, 2, 1 and 0, so six network failures in a row
        // mean six fetches and six pauses before the final NetworkError.
        var attempts = 5

        while (attempts >= 0) {
            when (val result = attemptFetch()) {
                is ApiResult.Success -> return result
                is ApiResult.Failure -> {
                    // HTTP error responses and parse failures are returned the first time they
                    // occur.
                    if (result.error.isNetworkError()) {
                        delay(delayDuration.I())
                        attempts--
                    } else {
                        return result
                    }
                }
            }
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * Each attempt checks the retired state again, so a retirement during the pauses stops further
     * requests.
     */
    private suspend fun attemptFetch(): ApiResult<Any?> = try {
        if (AppStatus.isRetired()) {
            ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        } else {
            handleResponse(awaitClient().getAgreements())
        }
    } catch (e: IOException) {
        ErrorLogger.log(e)
        ApiResult.Failure(ApiError.NetworkError)
    } catch (e: Exception) {
        ErrorLogger.log(e)
        ApiResult.Failure(ApiError.FailedToParse(e))
    }

    private fun handleResponse(response: Response<*>): ApiResult<Any?> {
        // Every response is logged with its status code before it is classified, whether or not it
        // succeeded.
        AppStatus.logResponse(response.code(), response.raw().toString())
        return if (response.isSuccessful) {
            // A successful response with no body yields a Success holding null.
            ApiResult.Success(response.body())
        } else {
            // Holds the request URL, the status code, the message and the error body text, which
            // is null when there is no error body.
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
}
