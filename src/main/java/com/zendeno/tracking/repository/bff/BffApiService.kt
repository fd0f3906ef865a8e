/*
 * Wraps the Retrofit-created BffApi in suspend calls that return Either<ApiError, T> instead of
 * throwing. The API proxy is built once, off the caller's thread, and each public method awaits it
 * inside the lambda it hands to withApiRetry. withApiRetry checks RetirementChecker before and
 * during attempts and passes every response's code to it. It maps each outcome to Success,
 * HttpError, NetworkError or FailedToParse, and repeats only errors for which isNetworkError
 * holds, with a fixed pause between tries.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

@Singleton
@Suppress("NestedBlockDepth")
internal class BffApiService @Inject constructor(
    @ApplicationScope
    applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.BFF)
    retrofit: Retrofit
) {
    /**
     * async starts right away in the application scope, so creating the proxy runs on
     * Dispatchers.Default while callers suspend in awaitApi until it is ready.
     */
    private val apiDeferred: Deferred<BffApi> =
        applicationScope.async(context = Dispatchers.Default) {
            retrofit.create(BffApi::class.java)
        }

    private suspend fun awaitApi(): BffApi = apiDeferred.await()

    /**
     * Runs the given call, retrying after [delayDuration] while it fails with a network error,
     * and maps the response to an [Either].
     */
    @Suppress("UNCHECKED_CAST")
    private suspend inline fun <T> withApiRetry(
        retries: Int,
        delayDuration: Duration,
        call: () -> Response<T>
    ): Either<ApiError, T> {
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        // The counter goes down once per repeated attempt. With retries = 5, calls run at
        // remaining 5 through 0, which is six attempts. After the sixth network failure there is
        // one more delay, remaining becomes -1, and the check below returns NetworkError.
        var remaining = retries
        while (true) {
            if (remaining < 0) {
                return Either.Error(ApiError.NetworkError)
            }
            val result: Either<ApiError, T> = try {
                // The retirement flag is checked again on every pass, so a flag set while retrying
                // stops further calls. This path gives FailedToParse rather than the standard
                // retirement error.
                if (RetirementChecker.appIsRetired) {
                    Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = call()
                    // Every received response, successful or not, is reported with its code and
                    // raw description before it is mapped.
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        Either.Success(response.body() as T)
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
            } catch (e: IOException) {
                // Transport failures become NetworkError, the same value that is returned once
                // attempts run out.
                Timber.e(e)
                Either.Error(ApiError.NetworkError)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so coroutine cancellation propagates instead of being
                // turned into FailedToParse by the generic catch below.
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                // Any other exception becomes FailedToParse. That includes one rethrown by
                // awaitApi if creating the proxy failed.
                Either.Error(ApiError.FailedToParse(e))
            }
            val apiError = (result as? Either.Error<ApiError>)?.value
            // Success, HTTP errors and parse errors return at once. Only network-classified errors
            // fall through to the wait and the next try.
            if (apiError == null || !apiError.isNetworkError) {
                return result
            }
            delay(delayDuration.toMillis())
            remaining--
        }
    }

    /**
     * Used to upload the given trackings to the remote server.
     */
    suspend fun uploadTrackings(
        body: RemoteTrackingBody
    ): Either<ApiError, Unit> = withApiRetry(retries = MAX_RETRIES, delayDuration = DELAY_DURATION) {
        // The proxy is awaited inside the retried lambda, so a failure there goes through the same
        // error mapping as the call itself.
        val api = awaitApi()
        api.postTracking(body)
    }

    /**
     * Used to delete the specified trackings.
     */
    suspend fun deleteTrackings(
        body: RemoteTrackingDeleteBody
    ): Either<ApiError, Unit> = withApiRetry(retries = MAX_RETRIES, delayDuration = DELAY_DURATION) {
        val api = awaitApi()
        api.deleteTrackings(body)
    }

    /**
     * Used to update tracking fields.
     */
    suspend fun updateTrackingFields(
        body: RemoteTrackingPatchBody
    ): Either<ApiError, Unit> = withApiRetry(retries = MAX_RETRIES, delayDuration = DELAY_DURATION) {
        val api = awaitApi()
        api.patchTrackingFields(body)
    }

    /**
     * Used to get the recently updated trackings from the remote server.
     */
    suspend fun getRecentlyUpdatedTrackings(
        bffModifiedSince: String?,
        mockStatus: RemoteSysaLorStatus? = null
    ): Either<ApiError, RemoteTrackingResponse> = withApiRetry(retries = MAX_RETRIES, delayDuration = DELAY_DURATION) {
        val api = awaitApi()
        // The language is read on each attempt, so a change of app language between retries is
        // picked up.
        api.getRecentlyUpdatedTrackings(
            bffModifiedSince = bffModifiedSince,
            lang = ZendeNoLanguage.currentLanguage.language,
            mockSysaLorStatus = mockStatus
        )
    }

    /**
     * Used to get the trackings summary.
     */
    suspend fun getTrackingsSummary(): Either<ApiError, RemoteTrackingsSummaryResponse> =
        withApiRetry(retries = MAX_RETRIES, delayDuration = DELAY_DURATION) {
            val api = awaitApi()
            api.getTrackingsSummary()
        }

    suspend fun sendNotificationDeliveryReport(
        body: RemoteNotificationDeliveryReportBody
    ): Either<ApiError, RemoteNotificationDeliveryReportResponse> =
        withApiRetry(retries = MAX_RETRIES, delayDuration = DELAY_DURATION) {
            val api = awaitApi()
            api.sendNotificationDeliveryReport(body)
        }

    private companion object {
        /**
         * Five retries plus the first call make up to six attempts, with one-second pauses.
         */
        const val MAX_RETRIES = 5
        val DELAY_DURATION: Duration = Duration.ofSeconds(1)
    }
}
