/*
 * Fetches mailbox emptying times from a remote service, either for one mailbox id or for all
 * mailboxes near a coordinate in a country. The Retrofit API object is built once in the
 * background, and every call suspends until it is ready. Both fetch methods return early when
 * RetirementChecker reports the app retired, pass each response to the checker, and wrap the body
 * or an HTTP error in Either. safeApiCall turns exceptions into errors and retries while the
 * result is a network error.
 */
package com.zendeno.map.findpostnordlocations.mailboxes

import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber

@Singleton
class MailBoxApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.MAILBOX) retrofit: Retrofit,
) {

    /**
     * Starts as soon as the service is constructed and builds the proxy on Dispatchers.Default, so
     * the injecting thread does not do that work.
     */
    private val apiDeferred = applicationScope.async(Dispatchers.Default) {
        return@async retrofit.create(MailboxApi::class.java)
    }

    /**
     * Every call awaits the same Deferred, so after the first completion the already created
     * MailboxApi is returned without suspending.
     */
    private val awaitFunction by lazy {
        suspend { apiDeferred.await() }
    }

    internal suspend fun getPreciseEmptyingTimeForMailBoxId(mailBoxId: String): Either<ApiError, RemoteMailBox> {
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        return safeApiCall(Duration.ofSeconds(1)) {
            // Checked again inside the retried block because a response from an earlier attempt
            // can mark the app retired before the next retry runs.
            if (RetirementChecker.appIsRetired) {
                return@safeApiCall Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            }

            val response = awaitFunction().getPreciseDropOffTimeForMailBox(mailBoxId = mailBoxId)
            // The status code and raw response are passed on before success is tested, so failed
            // responses also reach the retirement check.
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            // A successful response with a null body throws here, and safeApiCall maps that
            // exception to FailedToParse.
            if (response.isSuccessful) Either.Success(response.body()!!)
            else Either.Error(
                ApiError.HttpError(
                    url = response.raw().request.url.toString(),
                    errorCode = response.code(),
                    errorMessage = response.message(),
                    errorBody = response.errorBody()?.string()
                )
            )
        }
    }

    internal suspend fun getPreciseEmptyingTimesForCoordinate(
        zendeNoCountry: ZendeNoCountry,
        latLng: LatLng,
    ): Either<ApiError, List<RemoteMailBox>> {
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        return safeApiCall(Duration.ofSeconds(1)) {
            if (RetirementChecker.appIsRetired) {
                return@safeApiCall Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            }

            // maxHits is not passed, so the interface default of 100 is sent.
            val response = awaitFunction().getMailBoxesWithDropOffTimesForCoordinate(
                countryCode = zendeNoCountry.countryCode,
                lat = latLng.latitude,
                lon = latLng.longitude
            )
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            if (response.isSuccessful) Either.Success(response.body()!!)
            else Either.Error(
                ApiError.HttpError(
                    url = response.raw().request.url.toString(),
                    errorCode = response.code(),
                    errorMessage = response.message(),
                    errorBody = response.errorBody()?.string()
                )
            )
        }
    }

    // Runs the call, mapping exceptions to errors, and retries up to 5 more times
    // with the given delay while the result is a network error.
    private suspend inline fun <T> safeApiCall(
        retryDelay: Duration,
        call: () -> Either<ApiError, T>,
    ): Either<ApiError, T> {
        // Counts down from 5 to 0 inclusive, so at most 6 attempts are made, each followed by a
        // one second delay in the callers' case.
        var retriesLeft = 5
        while (retriesLeft >= 0) {
            val result: Either<ApiError, T> = try {
                call()
            } catch (e: IOException) {
                Timber.e(e)
                Either.Error(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }
            // Success and every error that is not a network error end the loop at once.
            if (result !is Either.Error || !result.value.isNetworkError) return result
            delay(retryDelay.toMillis())
            retriesLeft--
        }
        // Reached only when every attempt gave a network error, and the last error is replaced by
        // a plain NetworkError.
        return Either.Error(ApiError.NetworkError)
    }

    internal interface MailboxApi {
        @GET("coordinate")
        suspend fun getMailBoxesWithDropOffTimesForCoordinate(
            @Query("countryCode") countryCode: String,
            @Query("lat") lat: Double,
            @Query("lon") lon: Double,
            @Query("maxHits") maxHits: Int = 100,
        ): Response<List<RemoteMailBox>>

        /**
         * The path is relative to the base URL of the injected mailbox Retrofit instance.
         */
        @GET("{mailBoxId}")
        suspend fun getPreciseDropOffTimeForMailBox(
            @Path("mailBoxId") mailBoxId: String,
        ): Response<RemoteMailBox>
    }

}
