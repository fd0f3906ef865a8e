/*
 * Wraps a Retrofit REST interface for address search and postal code validation, turning each HTTP
 * call into an ApiResult and retrying network failures. The interface is created once,
 * asynchronously on the application scope, and every call suspends until it is ready. Both public
 * methods share the same loop: stop early when AppStatus reports retirement, make the call, report
 * the response to AppStatus, and map success, HTTP errors, I/O failures and other exceptions to
 * results. Only network errors lead to another attempt; any other outcome returns at once.
 */
package postalcode

import app.dispatch.ApiResult
import app.logging.ErrorLogger
import app.status.AppStatus
import app.time.TimeInterval
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.io.IOException

class PostalCodeService(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
) {
    /**
     * Creation starts when the service is constructed; awaitApi waits for it and rethrows any
     * exception the creation failed with.
     */
    private val apiDeferred = applicationScope.async(f90.c1_2.a()) {
        retrofit.create(RestApi::class.java)
    }

    private suspend fun awaitApi(): RestApi = apiDeferred.await()

    suspend fun searchAddressWithRetry(parameter: PostalCodeSearchParameter): ApiResult<PostalCodeResponse?> {
        val retryDelay = TimeInterval.ofSeconds(1)
        // A retired app returns the AppStatus result without touching the network.
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        // Network errors are retried after a delay, six attempts in total
        var retriesLeft = 5
        // Counting 5 down to 0 gives six passes; after a network failure on the last pass, the
        // loop still waits one second before returning NetworkError.
        while (retriesLeft >= 0) {
            val result: ApiResult<PostalCodeResponse?> = try {
                // Checked again on each pass, so retirement during the retry delay stops further
                // calls.
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val api = awaitApi()
                    val response = api.searchAddress(parameter.query, parameter.countryCode)
                    // Every response, successful or not, is reported with its code and raw
                    // description before it is mapped.
                    AppStatus.onResponse(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        // A successful response with no body becomes Success(null).
                        ApiResult.Success(response.body())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                response.raw().request.url.toString(),
                                response.code(),
                                response.message(),
                                response.errorBody()?.string(),
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            // Success is returned as it is; for a Failure, the error is kept for the retry check.
            val error = (result as? ApiResult.Failure)?.error ?: return result
            if (!error.isNetworkError()) return result
            delay(retryDelay.toMillis())
            retriesLeft--
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    suspend fun validatePostalCodeWithRetry(parameter: PostalCodeRequestBody): ApiResult<List<PostalCodeResponseBody>> {
        val retryDelay = TimeInterval.ofSeconds(1)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()
        // Network errors are retried after a delay, six attempts in total
        var retriesLeft = 5
        while (retriesLeft >= 0) {
            val result: ApiResult<List<PostalCodeResponseBody>> = try {
                if (AppStatus.isRetired()) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val api = awaitApi()
                    // The single request is wrapped in a list because the endpoint takes a list
                    // body.
                    val response = api.validatePostalCode(listOf(parameter))
                    AppStatus.onResponse(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        // A missing body becomes an empty list, which the repository then turns
                        // into null.
                        ApiResult.Success(response.body().orEmpty())
                    } else {
                        ApiResult.Failure(
                            ApiError.HttpError(
                                response.raw().request.url.toString(),
                                response.code(),
                                response.message(),
                                response.errorBody()?.string(),
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                // Rethrown for the same reason as in the search loop, so cancellation ends the
                // retries.
                throw e
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            val error = (result as? ApiResult.Failure)?.error ?: return result
            if (!error.isNetworkError()) return result
            delay(retryDelay.toMillis())
            retriesLeft--
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    interface RestApi {
        @GET("rest/location/v1/address/search")
        suspend fun searchAddress(
            @Query("q") query: String,
            @Query("country") countryCode: String,
        ): Response<PostalCodeResponse>

        /**
         * Posts a list of request bodies; the response list is what validatePostalCodeWithRetry
         * returns on success.
         */
        @POST("rest/shipment/v1/sac/postalcode/validate")
        suspend fun validatePostalCode(
            @Body requestBody: List<PostalCodeRequestBody>,
        ): Response<List<PostalCodeResponseBody>>
    }
}
