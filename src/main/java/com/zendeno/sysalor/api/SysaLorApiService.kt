/*
 * Fetches and deletes a remote record tied to an item id, wrapping each call in a loop that
 * retries network failures and turns every outcome into an Either of ApiError or result. The
 * Retrofit interface is built once, in the background, when the service is constructed, and each
 * call waits for it. RetirementChecker is consulted before the loop, again on every attempt, and
 * is fed each response's status so that later attempts and calls can stop early. Every request
 * carries a bearer token and the device id from preferences.
 */
package com.zendeno.sysalor.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.preferences.PreferencesRepository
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
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber

@Singleton
internal class SysaLorApiService @Inject constructor(
        @ApplicationScope applicationScope: CoroutineScope,
        @BelongsTo(QualifiedModule.COLLECT_CODE) retrofit: Retrofit,
        private val preferencesRepository: PreferencesRepository
) {
    /**
     * Starts at construction on Dispatchers.Default, so building the Retrofit proxy runs off the
     * caller's thread.
     */
    private val deferredApi: Deferred<SysaLorApi> = applicationScope.async(Dispatchers.Default) { retrofit.create(SysaLorApi::class.java) }

    /**
     * Suspends only until the proxy exists, then returns the same instance each time; a failure
     * from create is rethrown here, inside the caller's try.
     */
    private suspend fun awaitApi(): SysaLorApi = deferredApi.await()

    suspend fun iamSysaLor(
            itemId: String,
            accessToken: String
    ): Either<ApiError, RemoteSysaLorResponse> {
        val retryWaitTime: Duration = Duration.ofSeconds(1)
        // With the loop running while retries >= 0, a value of 5 gives six attempts; if all six
        // end in network errors, six one-second waits pass before the final NetworkError.
        var retries = 5

        // Returns before any attempt or wait when retirement is already known.
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }

        while (retries >= 0) {
            val apiCall = try {
                when {
                    // The flag can be set by checkAndSetApiRetirement during an earlier attempt;
                    // the error built here is FailedToParse, so the retry check returns it at
                    // once.
                    RetirementChecker.appIsRetired -> Either.Error(
                        ApiError.FailedToParse(
                            Error(
                                "App is retired and will not perform API calls"
                            )
                        )
                    )
                    else -> when (val response = awaitApi().iamSysaLor(
                        "Bearer $accessToken",
                        itemId,
                        "RECIPIENT",
                        preferencesRepository.deviceId())
                    ) {
                        else -> {
                            // Runs on every response, successful or not, passing the status code
                            // and the raw response text.
                            RetirementChecker.checkAndSetApiRetirement(
                                response.code(),
                                "${response.raw()}"
                            )
                            if (response.isSuccessful) {
                                // A missing body makes this cast throw, and the generic catch
                                // below turns that into FailedToParse.
                                Either.Success(response.body() as RemoteSysaLorResponse)
                            } else {
                                // Keeps the request URL, status, message and error body text so
                                // callers can report the HTTP failure.
                                Either.Error(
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
                }
            } catch (exception: IOException) {
                Timber.e(exception)
                // Connection and read failures become NetworkError, the error the check below
                // looks at when deciding whether to retry.
                Either.Error(ApiError.NetworkError)
            } catch (exception: Exception) {
                Timber.e(exception)
                // Any other exception, such as a failed cast or a failure from awaiting the proxy,
                // is returned without retry.
                Either.Error(ApiError.FailedToParse(exception))
            }

            // A Success gives null here, so successes and non-network errors both leave through
            // the return below.
            val error = (apiCall as? Either.Error<ApiError>)?.value
            when {
                error == null || !error.isNetworkError -> return apiCall
                else -> {
                    delay(retryWaitTime.toMillis())
                    retries--
                }
            }
        }
        // Reached only when every attempt ended in a network error.
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Same flow as iamSysaLor, with the record named in the URL path and Unit on success.
     */
    suspend fun iamDeleteSysaLor(accessToken: String, sysaLor: String, itemId: String): Either<ApiError, Unit> {
        val retryWaitTime: Duration = Duration.ofSeconds(1)
        var retries = 5

        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }

        // Same retry rule as iamSysaLor: six attempts at most, retrying only network errors,
        // one second apart.
        while (retries >= 0) {
            val apiCall = try {
                when {
                    RetirementChecker.appIsRetired -> Either.Error(
                        ApiError.FailedToParse(
                            Error(
                                "App is retired and will not perform API calls"
                            )
                        )
                    )
                    else -> when (val response = awaitApi().iamDeleteSysaLor("Bearer $accessToken", sysaLor = sysaLor, itemId = itemId, deviceId = preferencesRepository.deviceId())) {
                        else -> {
                            RetirementChecker.checkAndSetApiRetirement(
                                response.code(),
                                "${response.raw()}"
                            )
                            if (response.isSuccessful) {
                                // The response body is ignored; any successful status counts as
                                // deleted.
                                Either.Success(Unit)
                            } else {
                                Either.Error(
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
                }
            } catch (exception: IOException) {
                Timber.e(exception)
                Either.Error(ApiError.NetworkError)
            } catch (exception: Exception) {
                Timber.e(exception)
                Either.Error(ApiError.FailedToParse(exception))
            }

            val error = (apiCall as? Either.Error<ApiError>)?.value
            when {
                error == null || !error.isNetworkError -> return apiCall
                else -> {
                    delay(retryWaitTime.toMillis())
                    retries--
                }
            }
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Retrofit interface; each method's return value is the raw Response, so the service above
     * reads status and bodies itself.
     */
    interface SysaLorApi {

        /**
         * Requests the record for an item, with item id, issuer and device id as query parameters.
         */
        @GET("sysalor")
        suspend fun iamSysaLor(@Header("Authorization") apiTokenHeader: String,
                                   @Query("itemid") itemId: String,
                                   @Query("issuer") issuer: String,
                                   @Query("deviceid") deviceId: String
        ): Response<RemoteSysaLorResponse>

        /**
         * Puts the record value into the path; issuer defaults to the same RECIPIENT value that
         * the fetch passes explicitly.
         */
        @DELETE("sysalor/{sysaLor}")
        suspend fun iamDeleteSysaLor(@Header("Authorization") apiTokenHeader: String,
                                         @Path("sysaLor") sysaLor: String,
                                         @Query("itemid") itemId: String,
                                         @Query("issuer") issuer: String = "RECIPIENT",
                                         @Query("deviceid") deviceId: String,
        ): Response<Unit>
    }
}
