/*
 * Fetches terms documents, zip codes, remote config and a location cache from JSON cache
 * endpoints, and returns each outcome as an Either of ApiError or the payload instead of throwing.
 * Calls that return a raw ResponseBody go through runApiCallOnlyIfAppIsNotRetired, which converts
 * thrown HTTP and I/O failures into errors. Calls that return VersionedTerms go through retry,
 * which checks the Response status and repeats the call on network errors. Both helpers read the
 * shared RetirementChecker state first and feed status codes back into it, so once the retired
 * flag is set, every later call returns without a request.
 */
package com.zendeno.jsoncache

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.network.interceptor.CallLoggingInterceptor
import com.zendeno.dagger.ApplicationScope
import com.zendeno.net.JsonCacheApiEnvironment
import com.zendeno.net.collectcodecache.SysaLorCacheApiEnvironment
import com.zendeno.net.terms.VersionedTerms
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.threeten.bp.Duration
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * Service for accessing JSON cache APIs.
 */
@Singleton
class JsonCacheApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    okHttpBuilder: OkHttpClient.Builder,
    callLoggingInterceptor: CallLoggingInterceptor,
    jsonCacheApiEnvironment: JsonCacheApiEnvironment,
    private val sysaLorCacheApiEnvironment: SysaLorCacheApiEnvironment,
) {

    /**
     * Built on the calling thread the first time resolveApi runs. It is a separate instance from
     * the one apiDeferred produces, though both use the same builder, interceptor and environment.
     */
    private val apiLazy: Lazy<JsonCacheApi> = lazy {
        JsonCacheApiFactory(okHttpBuilder, callLoggingInterceptor, jsonCacheApiEnvironment)()
    }

    /**
     * Starts building the API in the application scope as soon as the singleton is constructed, so
     * callers of awaitApi suspend instead of blocking while it is created. If the factory throws,
     * await rethrows that failure.
     */
    private val apiDeferred = applicationScope.async {
        SuspendJsonCacheApiFactory(okHttpBuilder, callLoggingInterceptor, jsonCacheApiEnvironment)(this)
    }

    private suspend fun awaitApi() = apiDeferred.await()

    private fun resolveApi() = apiLazy.value

    /**
     * fetches collect code location cache
     */
    suspend fun sysaLorLocationCache(): Either<ApiError, ResponseBody> {
        // The call is wrapped in Success only when it returns; HTTP and I/O failures leave it as
        // exceptions, which the helper maps. The base URL and key passed here come from the
        // collect code environment, not the JSON cache one.
        val nonRetiredAppResult = runApiCallOnlyIfAppIsNotRetired<ResponseBody> { Either.Success(awaitApi().sysaLorLocationCache(
            sysaLorCacheApiEnvironment.baseUrl,
            sysaLorCacheApiEnvironment.apiKey
        )) }
        return nonRetiredAppResult
    }

    /**
     * fetches customs dk home delivery terms
     */
    suspend fun customsDkDeliveryToCustomLocationTerms(): Either<ApiError, VersionedTerms> {
        val maxRetries = 5
        val initialDelay = Duration.ofSeconds(1)

        // retry makes up to six attempts here, with retriesLeft going from 5 down to 0, and pauses
        // one second after each network error; any other outcome is returned at once.
        val result = retry<VersionedTerms>(maxRetries, initialDelay) { resolveApi().customsDkHomeDeliveryLukTerms() }
        return result
    }

    /**
     * fetches customs dk terms
     */
    suspend fun customsDkTerms(): Either<ApiError, VersionedTerms> {
        val maxRetries = 5
        val initialDelay = Duration.ofSeconds(1)

        val result = retry<VersionedTerms>(maxRetries, initialDelay) { resolveApi().customsDkTerms() }
        return result
    }

    /**
     * fetches getparcels terms
     */
    suspend fun getGetParcelsTerms(): Either<ApiError, ResponseBody> {
        val nonRetiredAppResult = runApiCallOnlyIfAppIsNotRetired<ResponseBody> { Either.Success(awaitApi().getParcelsTerms()) }
        return nonRetiredAppResult
    }

    /**
     * fetches remote config
     */
    suspend fun getRemoteConfig(): Either<ApiError, ResponseBody> {
        val nonRetiredAppResult = runApiCallOnlyIfAppIsNotRetired<ResponseBody> { Either.Success(awaitApi().remoteConfig()) }
        return nonRetiredAppResult
    }

    /**
     * fetches luk terms
     */
    suspend fun lukTerms(): Either<ApiError, VersionedTerms> {
        val maxRetries = 5
        val initialDelay = Duration.ofSeconds(1)

        val result = retry<VersionedTerms>(maxRetries, initialDelay) { resolveApi().lukTerms() }
        return result
    }

    /**
     * fetches dorvelix terms
     */
    suspend fun dorvelixTerms(): Either<ApiError, VersionedTerms> {
        val maxRetries = 5
        val initialDelay = Duration.ofSeconds(1)

        val result = retry<VersionedTerms>(maxRetries, initialDelay) { resolveApi().dorvelixTerms() }
        return result
    }

    /**
     * fetches ost terms
     */
    suspend fun ostDkTerms(): Either<ApiError, VersionedTerms> {
        val maxRetries = 5
        val initialDelay = Duration.ofSeconds(1)

        // Unlike most terms calls, this one waits on the background-built API, so it suspends
        // rather than blocking while the instance is created.
        val result = retry<VersionedTerms>(maxRetries, initialDelay) { awaitApi().ostDkTerms() }
        return result
    }

    /**
     * fetches proof of pickup pallet or groupage terms
     */
    suspend fun proofOfPickupPalletOrGroupageTerms(): Either<ApiError, VersionedTerms> {
        val maxRetries = 5
        val initialDelay = Duration.ofSeconds(1)

        val result = retry<VersionedTerms>(maxRetries, initialDelay) { resolveApi().proofOfPickupPalletOrGroupageTerms() }
        return result
    }

    /**
     * Fetches proof of pickup parcel terms with the same six-attempt, one-second network retry as
     * the other terms calls.
     */
    suspend fun proofOfPickupParcelTerms(): Either<ApiError, VersionedTerms> {
        val maxRetries = 5
        val initialDelay = Duration.ofSeconds(1)
        val result = retry<VersionedTerms>(maxRetries, initialDelay) { resolveApi().proofOfPickupParcelTerms() }
        return result
    }
    /**
     * fetches return pickup carry out included terms
     */
    suspend fun jalraVexCarryOutIncludedTerms(): Either<ApiError, VersionedTerms> {
        val maxRetries = 5
        val initialDelay = Duration.ofSeconds(1)

        val result = retry<VersionedTerms>(maxRetries, initialDelay) { awaitApi().jalraVexCarryOutIncludedTerms() }
        return result
    }

    /**
     * fetches return pickup carry out not included terms
     */
    suspend fun jalraVexCarryOutNotIncludedTerms(): Either<ApiError, VersionedTerms> {
        val maxRetries = 5
        val initialDelay = Duration.ofSeconds(1)

        val result = retry<VersionedTerms>(maxRetries, initialDelay) { resolveApi().jalraVexCarryOutNotIncludedTerms() }
        return result
    }

    /**
     * fetches zip codes
     */
    suspend fun zipCodes(): Either<ApiError, ResponseBody> {
        val nonRetiredAppResult = runApiCallOnlyIfAppIsNotRetired<ResponseBody> { Either.Success(awaitApi().zipCodes()) }
        return nonRetiredAppResult
    }

}

/**
 * Runs the call unless the app is retired, mapping HTTP and network failures to errors.
 */
private inline fun <T> runApiCallOnlyIfAppIsNotRetired(call: () -> Either<ApiError, T>): Either<ApiError, T> {
    // Retirement is checked first, so a retired app makes no request and call is never invoked.
    if (RetirementChecker.appIsRetired) {
        return RetirementChecker.retirementStandardError()
    }
    return try {
        // Because this function is inline, call can suspend, as the awaitApi lambdas do, even
        // though its parameter type is not a suspending function.
        call()
    } catch (e: HttpException) {
        Timber.e(e)
        // The status code and raw response text go to RetirementChecker, which may set the retired
        // flag that both this helper and retry read.
        RetirementChecker.checkAndSetApiRetirement(e.code(), e.response()?.raw()?.toString())
        // When the response or its request is absent, the URL falls back to Unknown. Exceptions
        // other than HttpException and IOException are not caught here and reach the caller.
        Either.Error(
            ApiError.HttpError(
                e.response()?.raw()?.request?.url?.toString() ?: "Unknown",
                e.code(),
                e.message(),
                e.response()?.body()?.toString(),
            ),
        )
    } catch (e: IOException) {
        Timber.e(e)
        Either.Error(ApiError.NetworkError)
    }
}

/**
 * Runs the call up to maxRetries + 1 times, waiting retryDelay between attempts
 * for as long as it fails with a network error.
 */
private suspend inline fun <T> retry(
    maxRetries: Int,
    retryDelay: Duration,
    call: () -> Response<T>,
): Either<ApiError, T> {
    if (RetirementChecker.appIsRetired) {
        return RetirementChecker.retirementStandardError()
    }
    var retriesLeft = maxRetries
    while (retriesLeft >= 0) {
        val result: Either<ApiError, T> = try {
            // Checked again on each attempt because the previous attempt's status may have just
            // marked the app retired. This error is not a network error, so the loop returns it
            // immediately.
            if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                val response = call()
                // Every response, successful or not, updates the retirement state before the
                // result is built.
                RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    @Suppress("UNCHECKED_CAST")
                    Either.Success(response.body() as T)
                } else {
                    // Here HTTP failures arrive as an unsuccessful Response rather than an
                    // exception, and the error body is read as text into the HttpError.
                    Either.Error(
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
            Timber.e(e)
            Either.Error(ApiError.NetworkError)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being turned into
            // FailedToParse by the general catch below.
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            // Any other exception becomes FailedToParse, which is not a network error and so ends
            // the loop.
            Either.Error(ApiError.FailedToParse(e))
        }

        val errorValue = if (result is Either.Error) result.value else null
        // Successes and non-network errors stop the loop. Only errors whose isNetworkError is true
        // fall through to wait and try again.
        if (errorValue == null || !errorValue.isNetworkError) {
            return result
        }
        // The wait is the same fixed retryDelay every time. With one second and five retries, a
        // call that stays offline spends about six seconds in delay before giving up.
        delay(retryDelay.toMillis())
        retriesLeft--
    }
    // Reached only after the attempt made with retriesLeft at zero also fails with a network
    // error.
    return Either.Error(ApiError.NetworkError)
}
