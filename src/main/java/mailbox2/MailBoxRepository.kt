/*
 * Fetches a single mailbox or the mailboxes near a coordinate from a remote HTTP service and turns
 * each response into an ApiResult. The Retrofit API is built in the background when the repository
 * is constructed, and every request first suspends until it is ready. Both fetch methods share the
 * same flow: check retirement, call the API, map the response or exception, and retry only network
 * errors. A retired app gets AppStatus.retiredResult() without any call being made.
 */
package mailbox2

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import app.core.SupportedCountry
import io.AppStatus
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import result.ApiResult
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber

class MailBoxRepository(applicationScope: CoroutineScope, retrofit: Retrofit) {
    /**
     * retrofit.create runs on Dispatchers.Default in the application scope, so constructing the
     * repository does not create the API on the caller's thread.
     */
    private val apiDeferred: Deferred<MailBoxApi> =
        applicationScope.async(Dispatchers.Default) { retrofit.create(MailBoxApi::class.java) }
    /**
     * Each api() call awaits the deferred. If creation threw, await rethrows inside the try block,
     * and the call becomes a FailedToParse failure.
     */
    private val api by lazy { suspend { apiDeferred.await() } }

    interface MailBoxApi {
        @GET("{mailBoxId}")
        suspend fun getMailBox(@Path("mailBoxId") mailBoxId: String): Response<RemoteMailBox>

        /**
         * maxHits defaults to 100, so callers can leave it out and the request still sends it as a
         * query parameter.
         */
        @GET("coordinate")
        suspend fun getMailBoxesWithDropOffTimesForCoordinate(
            @Query("countryCode") countryCode: String,
            @Query("lat") lat: Double,
            @Query("lon") lon: Double,
            @Query("maxHits") maxHits: Int = 100,
        ): Response<List<RemoteMailBox>>
    }

    suspend fun fetchMailBox(mailBoxId: String): ApiResult<RemoteMailBox> {
        val interval = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()

        // Network errors are retried up to five more times, one interval apart.
        var retries = 5
        // With retries at 5, the loop makes at most six attempts (5 down to 0). The delay also
        // runs after the sixth failure, before NetworkError is returned.
        while (retries >= 0) {
            val result =
                try {
                    when {
                        // Retirement is checked again on every attempt. If the app is retired
                        // between retries, the loop yields this failure instead of making another
                        // call.
                        AppStatus.isRetired() ->
                            ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))

                        else ->
                            api().getMailBox(mailBoxId).let { response ->
                                AppStatus.log(response.code(), response.raw().toString())
                                if (response.isSuccessful) {
                                    // A successful status is wrapped as it is, even when body()
                                    // has no content.
                                    ApiResult.Success(response.body())
                                } else {
                                    // A non-2xx status becomes an HttpError with the request URL,
                                    // status code, message and error body text.
                                    ApiResult.Failure(
                                        ApiError.HttpError(
                                            url = response.raw().request().url().toString(),
                                            errorCode = response.code(),
                                            message = response.message(),
                                            body = response.errorBody()?.string()
                                        )
                                    )
                                }
                            }
                    }
                } catch (e: IOException) {
                    Timber.e(e)
                    ApiResult.Failure(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that the coroutine stops. Otherwise the general
                    // Exception branch below would turn it into a FailedToParse failure.
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    ApiResult.Failure(ApiError.FailedToParse(e))
                }

            // A success, or a failure whose error is not an ApiError, ends the method at once.
            val apiError = (result as? ApiResult.Failure)?.error as? ApiError ?: return result

            // Only errors that isNetworkError accepts reach the delay and the next attempt. HTTP
            // and parse failures return at once.
            if (!apiError.isNetworkError()) return result
            delay(interval.toMillis())
            retries--
        }
        return ApiResult.Failure(ApiError.NetworkError)
    }

    /**
     * This method follows the same retry and mapping flow as fetchMailBox. It queries by the
     * country's code and the coordinate's latitude and longitude.
     */
    suspend fun fetchMailBoxesForCoordinate(
        supportedCountry: SupportedCountry,
        latLng: LatLng
    ): ApiResult<List<RemoteMailBox>> {
        val interval = Duration.ofSeconds(1L)
        if (AppStatus.isRetired()) return AppStatus.retiredResult()

        // Network errors are retried up to five more times, one interval apart.
        var retries = 5
        while (retries >= 0) {
            val result =
                try {
                    when {
                        AppStatus.isRetired() ->
                            ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))

                        else ->
                            api().getMailBoxesWithDropOffTimesForCoordinate(supportedCountry.countryCode, latLng.latitude,
                                latLng.longitude
                            ).let { response ->
                                AppStatus.log(response.code(), response.raw().toString())
                                if (response.isSuccessful) {
                                    ApiResult.Success(response.body())
                                } else {
                                    ApiResult.Failure(
                                        ApiError.HttpError(
                                            url = response.raw().request().url().toString(),
                                            errorCode = response.code(),
                                            message = response.message(),
                                            body = response.errorBody()?.string()
                                        )
                                    )
                                }
                            }
                    }
                } catch (e: IOException) {
                    Timber.e(e)
                    ApiResult.Failure(ApiError.NetworkError)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.e(e)
                    ApiResult.Failure(ApiError.FailedToParse(e))
                }

            // A success, or a failure whose error is not an ApiError, ends the method at once.
            val apiError = (result as? ApiResult.Failure)?.error as? ApiError ?: return result

            // Only errors that isNetworkError accepts are retried.
            if (!apiError.isNetworkError()) return result
            delay(interval.toMillis())
            retries--
        }
        // This is reached only after every attempt ended in a network error.
        return ApiResult.Failure(ApiError.NetworkError)
    }
}
