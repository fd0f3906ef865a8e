/*
 * Fetches raw response bodies for terms, remote config and zip-code resources through a Retrofit
 * TermsService and wraps each outcome in ApiResult. Two service instances come from the shared
 * OkHttp builder: a lazy one reached through api and an eager one started in applicationScope and
 * reached through awaitApi. The single-shot methods expect a plain body, so non-2xx replies arrive
 * as HttpException, which is turned into a failure. The backoff methods take a full Response and
 * repeat the call while the error counts as a network error. Every public method checks
 * AppStatus.isRetired first and returns without a network call when it is set.
 */
package app.api2

import app.cache2.HarInterceptor
import app.sysalor2.SysaLorEnvironment
import app.config.environment.Environment
import app.config.environment.StatusCodeLoggingInterceptor
import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import ib0.a_2
import io.AppStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import serializers.JsonConfig
import org.threeten.bp.Duration.ofSeconds
import java.io.IOException

/**
 * Only sysaLorCacheApiEnvironment is kept as a field; the other constructor arguments are used
 * just while the two services are built.
 */
class RetryingApiClient(
    applicationScope: CoroutineScope,
    okHttpBuilder: OkHttpClient.Builder,
    callLoggingInterceptor: HarInterceptor,
    forbiddenApiInterceptor: StatusCodeLoggingInterceptor,
    jsonCacheApiEnvironment: Environment,
    private val sysaLorCacheApiEnvironment: SysaLorEnvironment,
) {

    /**
     * The lock on okHttpBuilder matters because this lazy build and the async build in apiDeferred
     * can run at the same time against the one shared builder. Adding interceptors to the result
     * of newBuilder leaves the shared builder unchanged.
     */
    private val apiLazy = lazy {
        Retrofit.Builder()
            .client(
                synchronized(okHttpBuilder) { okHttpBuilder.build().newBuilder() }
                    .addInterceptor(callLoggingInterceptor)
                    .addInterceptor(forbiddenApiInterceptor)
                    .build()
            )
            .addConverterFactory(JsonConfig.converterFactory())
            .baseUrl(jsonCacheApiEnvironment.baseUrl)
            .build()
            .create(TermsService::class.java)
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build the service
     * once. The build runs on whichever thread first reads api.
     */
    private val api: TermsService get() = apiLazy.value

    /**
     * This builds a second client eagerly in applicationScope, separate from apiLazy. Each build
     * starts from its own copy of okHttpBuilder, so the interceptors are added once per client.
     * Callers that go through awaitApi suspend until this build finishes.
     */
    private val apiDeferred = applicationScope.async {
        Retrofit.Builder()
            .client(
                synchronized(okHttpBuilder) { okHttpBuilder.build().newBuilder() }
                    .addInterceptor(callLoggingInterceptor)
                    .addInterceptor(forbiddenApiInterceptor)
                    .build()
            )
            .addConverterFactory(JsonConfig.converterFactory())
            .baseUrl(jsonCacheApiEnvironment.baseUrl)
            .build()
            .create(TermsService::class.java)
    }

    private suspend fun awaitApi(): TermsService = apiDeferred.await()

    /**
     * The SysaLor base URL and API key are passed as call arguments, while the service's own base
     * URL comes from jsonCacheApiEnvironment.
     */
    suspend fun fetchJsonCache(): ApiResult<ResponseBody> {
        if (AppStatus.isRetired) return AppStatus.retiredResult()
        return try {
            ApiResult.Success(
                awaitApi().downloadFile(sysaLorCacheApiEnvironment.baseUrl, sysaLorCacheApiEnvironment.apiKey)
            )
        } catch (e: HttpException) {
            // A suspend Retrofit call that returns a bare body throws HttpException for a non-2xx
            // reply, so HTTP errors land here rather than in a Success.
            httpFailure(e)
        } catch (e: IOException) {
            a_2.a.c(e)
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    /**
     * Each attempt reads api, so the first call of any such method triggers the lazy build on the
     * calling coroutine.
     */
    suspend fun fetchWithRetry(): ApiResult<ResponseBody> = fetchWithBackoff { api.getCustomsDkDorvelixTerms() }

    suspend fun fetchWithRetryLong(): ApiResult<ResponseBody> = fetchWithBackoff { api.getCustomsDkTerms() }

    suspend fun fetchWithRetryShort(): ApiResult<ResponseBody> =
        fetchWithBackoff { api.getFlexchangeSkipReceiptTerms() }

    suspend fun fetchOnce(): ApiResult<ResponseBody> {
        if (AppStatus.isRetired) return AppStatus.retiredResult()
        return try {
            ApiResult.Success(awaitApi().getGetParcelsTermsV2())
        } catch (e: HttpException) {
            httpFailure(e)
        } catch (e: IOException) {
            a_2.a.c(e)
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    suspend fun fetchOnceAlt(): ApiResult<ResponseBody> {
        if (AppStatus.isRetired) return AppStatus.retiredResult()
        return try {
            ApiResult.Success(awaitApi().getRemoteConfig())
        } catch (e: HttpException) {
            httpFailure(e)
        } catch (e: IOException) {
            a_2.a.c(e)
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    suspend fun fetchChunkI(): ApiResult<ResponseBody> = fetchWithBackoff { api.getDorvelixTerms() }
    /**
     * awaitApi runs inside the lambda, so each attempt awaits the deferred service. Once that
     * build has completed, the await returns at once.
     */
    suspend fun fetchChunkJ(): ApiResult<ResponseBody> = fetchWithBackoff { awaitApi().getOstDkTerms() }
    suspend fun fetchChunkK(): ApiResult<ResponseBody> = fetchWithBackoff { api.getPalletGroupageTerms() }
    suspend fun fetchChunkL(): ApiResult<ResponseBody> =
        fetchWithBackoff { api.getParcelSkipProofOfPickupTerms() }

    suspend fun fetchChunkM(): ApiResult<ResponseBody> =
        fetchWithBackoff { awaitApi().getJalraVexCarryOutIncludedTerms() }

    suspend fun fetchChunkN(): ApiResult<ResponseBody> =
        fetchWithBackoff { api.getJalraVexCarryOutNotIncludedTerms() }

    suspend fun fetchChunkO(): ApiResult<ResponseBody> {
        if (AppStatus.isRetired) return AppStatus.retiredResult()
        return try {
            ApiResult.Success(awaitApi().getZipCodesDk())
        } catch (e: HttpException) {
            httpFailure(e)
        } catch (e: IOException) {
            a_2.a.c(e)
            ApiResult.Failure(ApiError.NetworkError)
        }
    }

    private suspend fun fetchWithBackoff(
        attempt: suspend () -> Response<ResponseBody>
    ): ApiResult<ResponseBody> {
        // With retries = 5 the loop runs at most 6 attempts. If all of them fail with a network
        // error, it waits 6 × 1000 ms before giving up.
        val retries = 5
        val delay = ofSeconds(1)
        if (AppStatus.isRetired) return AppStatus.retiredResult()
        // A first attempt plus up to [retries] more, each after a pause, as long as the failure is retryable
        repeat(retries + 1) {
            val result = try {
                // The retired flag is checked again before every attempt, because it can change
                // during the pauses.
                if (AppStatus.isRetired) {
                    ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = attempt()
                    // Every response is recorded, successful or not, before it is mapped to a
                    // result.
                    AppStatus.record(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        ApiResult.Success(response.body())
                    } else {
                        // A Response-returning call does not throw for non-2xx replies, so the
                        // HTTP error is built here. Calling errorBody().string() reads that body.
                        ApiResult.Failure(
                            ApiError.HttpError(
                                url = response.raw().request.url.toString(),
                                code = response.code(),
                                message = response.message(),
                                body = response.errorBody()?.string(),
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                a_2.a.c(e)
                ApiResult.Failure(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                a_2.a.c(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            val error = (result as? ApiResult.Failure)?.error
            // A Success has a null error and returns at once. A failure is retried only when
            // isNetworkError accepts it.
            if (error == null || !isNetworkError(error)) return result
            delay(delay.toMillis())
        }
        // This is reached only after every attempt failed with a retryable error. The last
        // specific error is replaced by a generic NetworkError.
        return ApiResult.Failure(ApiError.NetworkError)
    }

    private fun httpFailure(e: HttpException): ApiResult.Failure {
        a_2.a.c(e)
        // The response can be absent, so the recorded text is then null and the url falls back to
        // "Unknown".
        AppStatus.record(e.code(), e.response()?.raw()?.toString())
        return ApiResult.Failure(
            ApiError.HttpError(
                url = e.response()?.raw()?.request?.url?.toString() ?: "Unknown",
                code = e.code(),
                message = e.message(),
                body = e.response()?.errorBody()?.string(),
            )
        )
    }
}
