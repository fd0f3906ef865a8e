/*
 * Wraps a Retrofit live-tracking API behind suspend functions that return Either values instead of
 * throwing. The Retrofit interface is built once on a background dispatcher, starting when the
 * service is constructed, and every call awaits that result before sending a request. Each request
 * checks the retirement flag first and passes the response status to RetirementChecker. Success,
 * HTTP failure, I/O failure and other exceptions are each turned into an ApiError. The tracking
 * lookup and the "next" test call retry network errors after a fixed one-second wait, and the
 * tracking lookup then maps ApiError into LiveTrackingApiError.
 */
package com.zendeno.livetracking.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import timber.log.Timber

@Singleton
class LiveTrackingApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.LIVETRACKING) retrofit: Retrofit
) {
    /**
     * A Deferred shared by every call: only the first await can suspend on creation, and later
     * awaits get the same instance. Because each awaitApi call sits inside a try, a failure during
     * creation ends up in that call's catch blocks.
     */
    private val api =
        applicationScope.async(Dispatchers.Default) {
            @Suppress("BlockingMethodInNonBlockingContext")
            retrofit.create(LiveTrackingApi::class.java)
        }

    /**
     * These functions suspend and return Response, so Retrofit hands back non-2xx statuses as
     * values instead of throwing, which lets callers build HttpError from them.
     */
    internal interface LiveTrackingApi {
        @GET("delivery/{liveTrackId}")
        suspend fun getLiveTrackingInformation(@Path("liveTrackId") liveTrackId: String): Response<RemoteLiveTrackingResponse>

        @GET("test/clear")
        suspend fun testClear(): Response<Int>

        @GET("test/next")
        suspend fun testNext(): Response<Int>

        @POST("test/item/{liveTrackId}")
        suspend fun testSetLiveTrackingItem(@Path("liveTrackId") liveTrackId: String): Response<Int>
    }

    private suspend fun awaitApi() = api.await()

    /**
     * Checks retirement once before the retry loop starts, so a retired app sends no request and
     * gets the standard error, mapped like any other error.
     */
    internal suspend fun getLiveTrackingInformation(liveTrackId: String): Either<LiveTrackingApiError, RemoteLiveTrackingResponse> {
        val result: Either<ApiError, RemoteLiveTrackingResponse> = if (RetirementChecker.appIsRetired) {
            RetirementChecker.retirementStandardError()
        } else {
            getLiveTrackingInformation(
                Duration.ofSeconds(1L),
                liveTrackId
            )
        }
        return result.mapError()
    }


    /**
     * Tail-recursive retry loop. backOff is passed on unchanged, so every wait lasts the same
     * time. With the defaults, attempts run at maxRetries 5 down to 0, giving six requests. After
     * a sixth network failure there is one more one-second wait, then the call with -1 returns
     * NetworkError, about six seconds of waiting in all.
     */
    private tailrec suspend fun getLiveTrackingInformation(
        backOff: Duration,
        liveTrackId: String,
        maxRetries: Int = 5
    ): Either<ApiError, RemoteLiveTrackingResponse> {
        // This is the only exit when network errors keep coming back.
        if (maxRetries < 0) {
            return Either.Error(ApiError.NetworkError)
        }

        // The flag is read again on every attempt, so a change to it during retries stops further
        // requests.
        val res = if (RetirementChecker.appIsRetired) {
            Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        } else {
            try {
                val response = awaitApi().getLiveTrackingInformation(liveTrackId)
                // Runs before the success check, so the checker sees the status of every response,
                // failed ones included.
                RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                val result = if (response.isSuccessful) {
                    // If a 2xx response has a null body, the assertion throws, the generic catch
                    // below takes it, and the result is FailedToParse.
                    Either.Success(response.body()!!)
                } else {
                    Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string()
                        )
                    )
                }

                result
            } catch (exception: IOException) {
                Timber.e(exception)
                Either.Error(ApiError.NetworkError)
            } catch (exception: Exception) {
                Timber.e(exception)
                Either.Error(ApiError.FailedToParse(exception))
            }
        }

        return when {
            // Only errors for which isNetworkError holds are retried. HTTP errors, including 500,
            // return at once.
            res is Either.Error && res.value.isNetworkError -> {
                //  Wait before retrying.
                delay(backOff.toMillis())
                getLiveTrackingInformation(
                    backOff,
                    liveTrackId,
                    maxRetries - 1
                )
            }
            else -> {
                res
            }
        }
    }

    /**
     * Declared suspend because decoding a 500 body switches to Dispatchers.Default. A success
     * passes through with its value unchanged.
     */
    private suspend fun Either<ApiError, RemoteLiveTrackingResponse>.mapError(): Either<LiveTrackingApiError, RemoteLiveTrackingResponse> {
        return when (this) {
            is Either.Success ->
                this
            is Either.Error -> {
                when (val error = this.value) {
                    is ApiError.NetworkError -> Either.Error(LiveTrackingApiError.NetworkError)
                    is ApiError.FailedToParse -> Either.Error(LiveTrackingApiError.UnknownApiError(error))
                    is ApiError.HttpError -> {

                        // Only a 500 gets its body parsed. Any other status, for example 404,
                        // becomes UnknownApiError carrying the whole HttpError.
                        if (error.errorCode != 500) {
                            Either.Error(LiveTrackingApiError.UnknownApiError(error))
                        } else {
                            Either.Error(
                                error.errorBody?.let {
                                    try {
                                        // The JSON decoding runs on the Default dispatcher, not
                                        // the caller's.
                                        val res = withContext(Dispatchers.Default) {
                                            JsonConverterFactory.json.decodeFromString(
                                                RemoteLiveTrackingServerErrorResponse.serializer(),
                                                it
                                            )
                                        }
                                        // Passes on the server's description and updateInterval
                                        // fields from the decoded error body.
                                        LiveTrackingApiError.ServerError(res.description, res.updateInterval)
                                    } catch (exc: Exception) {
                                        log(exc, "Failed to parse error response")
                                        LiveTrackingApiError.UnknownApiError(error)
                                    }
                                } ?: LiveTrackingApiError.UnknownApiError(error)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes a single attempt with no retry. The early return inside the try leaves the function
     * directly with the retirement error.
     */
    suspend fun clearTestData(): Either<ApiError, Int> {
        return try {
            if (RetirementChecker.appIsRetired) {
                return Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            }
            val response = awaitApi().testClear()
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                Either.Success(response.body()!!)
            } else {
                Either.Error(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        errorCode = response.code(),
                        errorMessage = response.message(),
                        errorBody = response.errorBody()?.string()
                    )
                )
            }
        } catch (exception: IOException) {
            Timber.e(exception)
            Either.Error(ApiError.NetworkError)
        } catch (exception: Exception) {
            Timber.e(exception)
            Either.Error(ApiError.FailedToParse(exception))
        }
    }

    /**
     * Has the same retry shape and limits as the tracking lookup, but returns the raw ApiError
     * without mapping it.
     */
    suspend fun nextTestData(): Either<ApiError, Int> {
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        return nextTestData(
            Duration.ofSeconds(1L),
        )
    }

    private tailrec suspend fun nextTestData(
        backOff: Duration,
        maxRetries: Int = 5
    ): Either<ApiError, Int> {
        if (maxRetries < 0) {
            return Either.Error(ApiError.NetworkError)
        }

        // Unlike the tracking lookup, the retirement check here sits inside the try, so the flag
        // is read again on every retry.
        val res = try {
            if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                val response = awaitApi().testNext()
                RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    Either.Success(response.body()!!)
                } else {
                    Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string()
                        )
                    )
                }
            }
        } catch (exception: IOException) {
            Timber.e(exception)
            Either.Error(ApiError.NetworkError)
        } catch (exception: Exception) {
            Timber.e(exception)
            Either.Error(ApiError.FailedToParse(exception))
        }

        return when {
            res is Either.Error && res.value.isNetworkError -> {
                //  Wait before retrying.
                delay(backOff.toMillis())
                nextTestData(
                    backOff,
                    maxRetries - 1
                )
            }
            else -> {
                res
            }
        }
    }

    /**
     * Makes a single POST attempt with the id placed in the URL path. Any failure, network errors
     * included, is returned at once without retry.
     */
    suspend fun setLiveTrackingTestItem(id: String): Either<ApiError, Int> {
        return try {
            if (RetirementChecker.appIsRetired) {
                return Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            }
            val response = awaitApi().testSetLiveTrackingItem(id)
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                Either.Success(response.body()!!)
            } else {
                Either.Error(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        errorCode = response.code(),
                        errorMessage = response.message(),
                        errorBody = response.errorBody()?.string()
                    )
                )
            }
        } catch (exception: IOException) {
            Timber.e(exception)
            Either.Error(ApiError.NetworkError)
        } catch (exception: Exception) {
            Timber.e(exception)
            Either.Error(ApiError.FailedToParse(exception))
        }
    }
}
