/*
 * Calls the postal code REST endpoints through Retrofit and turns every outcome into an Either of
 * ApiError or the parsed body. The Retrofit proxy is built once on a background dispatcher, and
 * each call suspends on it through awaitApi. Both public methods follow the same path. They check
 * retirement first. Each attempt then consults RetirementChecker again before sending and passes
 * every response's status back to it. HTTP failures, IO failures and other exceptions each map to
 * a different error. Only results whose error counts as a network error are retried, and anything
 * else returns at once.
 */
package com.zendeno.network.postalcode

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import timber.log.Timber

/**
 * Held as a singleton, so the Deferred proxy is created once and shared by all callers.
 */
@Singleton
@SuppressWarnings("TooGenericExceptionCaught")
class PostalCodeApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.POSTALCODE) retrofit: Retrofit
) {
    /**
     * Started as soon as the service is constructed, in the application scope on
     * Dispatchers.Default, so building the proxy never runs on the caller's thread.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    private val api: Deferred<PostalCodeApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(PostalCodeApi::class.java)
    }

    /**
     * Suspends until the proxy from the Deferred is ready; once it has completed, later calls get
     * it without waiting.
     */
    private suspend fun awaitApi() = api.await()

    /**
     * Searches addresses by free text and an optional country. A successful response may still
     * carry a null body, which comes back as Success(null).
     */
    suspend fun getPostalCodes(parameter: PostalCodeSearchParameter): Either<ApiError, PostalCodeResponse?> {
        // Fixed wait between attempts that does not grow. Six network failures in a row therefore
        // cost about six seconds of delay before the final error.
        val initialDelay: Duration = Duration.ofSeconds(1)
        // Returns the standard retirement error without touching the network when the app is
        // already marked retired.
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        // Up to six attempts; only network errors are retried, with a delay after each one
        for (retryLeft in 5 downTo 0) {
            val result: Either<ApiError, PostalCodeResponse?> = try {
                // Rechecked on every attempt because a response earlier in this loop may have
                // marked the app retired through checkAndSetApiRetirement.
                if (RetirementChecker.appIsRetired) {
                    Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    // Every response, successful or not, goes to RetirementChecker with its status
                    // code and raw response text before it is interpreted.
                    val response = awaitApi().search(query = parameter.query, countryCode = parameter.countryCode)
                        .also { response ->
                            RetirementChecker.checkAndSetApiRetirement(
                                response.code(), response.raw().toString()
                            )
                        }
                    if (response.isSuccessful) {
                        Either.Success(response.body())
                    } else {
                        // Non-2xx responses become HttpError with the request URL, status, reason
                        // phrase and error body text, which is null when there is no error body.
                        val url = response.raw().request.url.toString()
                        val error = response.errorBody()?.string()
                        Either.Error(ApiError.HttpError(url, response.code(), response.message(), error))
                    }
                }
            } catch (error: IOException) {
                // IOExceptions map to NetworkError, so the check below can treat them as
                // retryable.
                Timber.e(error)
                Either.Error(ApiError.NetworkError)
            } catch (error: Exception) {
                // Any other exception thrown during the attempt is reported as FailedToParse,
                // carrying the cause.
                Timber.e(error)
                Either.Error(ApiError.FailedToParse(error))
            }
            // A Success yields null here and returns immediately, like a non-network error. For
            // example, two IOExceptions followed by a 200 return that Success after roughly two
            // seconds of delay.
            val error = (result as? Either.Error)?.value
            if (error == null || !error.isNetworkError) {
                return result
            }
            delay(initialDelay.toMillis())
        }
        // Reached only after all six attempts ended in errors that count as network errors.
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Validates one postal code. The endpoint takes a list, so the body is wrapped in a
     * one-element list, and the reply is the list of results, possibly null.
     */
    suspend fun validatePostalCode(parameter: PostalCodeRequestBody): Either<ApiError, List<PostalCodeResponseBody>?> {
        val initialDelay: Duration = Duration.ofSeconds(1)
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        // Up to six attempts; only network errors are retried, with a delay after each one
        for (retryLeft in 5 downTo 0) {
            val result: Either<ApiError, List<PostalCodeResponseBody>?> = try {
                if (RetirementChecker.appIsRetired) {
                    Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = awaitApi().validate(listOf(parameter))
                        .also { response ->
                            RetirementChecker.checkAndSetApiRetirement(
                                response.code(), response.raw().toString()
                            )
                        }
                    if (response.isSuccessful) {
                        Either.Success(response.body())
                    } else {
                        val url = response.raw().request.url.toString()
                        val error = response.errorBody()?.string()
                        Either.Error(ApiError.HttpError(url, response.code(), response.message(), error))
                    }
                }
            } catch (error: IOException) {
                Timber.e(error)
                Either.Error(ApiError.NetworkError)
            } catch (error: Exception) {
                Timber.e(error)
                Either.Error(ApiError.FailedToParse(error))
            }
            val error = (result as? Either.Error)?.value
            if (error == null || !error.isNetworkError) {
                return result
            }
            delay(initialDelay.toMillis())
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Retrofit service declaration; paths resolve against the base URL of the POSTALCODE Retrofit
     * instance.
     */
    interface PostalCodeApi {
        /**
         * A null countryCode leaves the country parameter out of the query string.
         */
        @GET("rest/location/v1/address/search")
        suspend fun search(
            @Query("q") query: String,
            @Query("country") countryCode: String?
        ): Response<PostalCodeResponse>

        /**
         * The list body is serialized by the converter registered on the POSTALCODE Retrofit.
         */
        @POST("rest/shipment/v1/sac/postalcode/validate")
        suspend fun validate(@Body requestBody: List<PostalCodeRequestBody>):Response<List<PostalCodeResponseBody>>
    }
}
