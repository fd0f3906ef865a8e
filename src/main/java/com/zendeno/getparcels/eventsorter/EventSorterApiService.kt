/*
 * Calls the event sorter's incoming and outgoing shipment lists. Each call waits for the Retrofit
 * proxy, which is created once in the background on the application scope. withRetry then stops
 * early if the app is retired, maps replies and exceptions to Either, and repeats only those
 * errors that count as network errors.
 */
package com.zendeno.getparcels.eventsorter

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
import retrofit2.http.GET
import retrofit2.http.Query
import timber.log.Timber

/**
 * Endpoints of the event sorter, which lists the parcels found for the signed-in user (the
 * renamed layer's shipments.ShipmentsApi declares the same two).
 */
internal interface EventSorterApi {
    /**
     * The context query defaults to "mobileapp" when the caller passes nothing.
     */
    @GET("incoming/shipments")
    suspend fun getIncomingShipments(@Query("context") context: String = "mobileapp"): Response<List<RemoteEventSorterResponse>>

    @GET("outgoing/shipments")
    suspend fun getOutgoingShipments(@Query("context") context: String = "mobileapp"): Response<List<RemoteEventSorterResponse>>
}

/**
 * Calls the event sorter (its Retrofit comes from EventSorterNetworkModule, with the IAM token).
 * Network errors are retried five times, a second apart, as the renamed layer's
 * shipments.ShipmentService does; an empty body counts as an empty list.
 */
@Singleton
class EventSorterApiService @Inject constructor(
    @ApplicationScope coroutineScope: CoroutineScope,
    @BelongsTo(QualifiedModule.EVENT_SORTER) retrofit: Retrofit,
) {
    /**
     * The proxy is created on Dispatchers.Default inside the application scope. Every call awaits
     * this same Deferred, so creation happens only once.
     */
    private val api: Deferred<EventSorterApi> = coroutineScope.async(Dispatchers.Default) {
        retrofit.create(EventSorterApi::class.java)
    }

    suspend fun getIncomingShipments(): Either<ApiError, List<RemoteEventSorterResponse>> =
        withRetry { api.await().getIncomingShipments() }

    suspend fun getOutgoingShipments(): Either<ApiError, List<RemoteEventSorterResponse>> =
        withRetry { api.await().getOutgoingShipments() }

    /**
     * The function is inline, so call runs in the caller's suspend context and may suspend on
     * api.await().
     */
    private suspend inline fun withRetry(
        call: () -> Response<List<RemoteEventSorterResponse>>,
    ): Either<ApiError, List<RemoteEventSorterResponse>> {
        // A retired app gets the standard retirement error without making any call.
        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()
        // RETRIES is 5, so the loop runs with retriesLeft at 5, 4, 3, 2, 1 and 0: at most six
        // attempts.
        var retriesLeft = RETRIES
        while (retriesLeft >= 0) {
            val result: Either<ApiError, List<RemoteEventSorterResponse>> = try {
                // Retirement is checked again on every attempt, so a reply that marked the app
                // retired on an earlier attempt stops further calls.
                if (RetirementChecker.appIsRetired) {
                    Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = call()
                    // Every reply, successful or not, is passed to the retirement check with its
                    // code and raw response text.
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        // A successful reply with a null body becomes an empty list.
                        Either.Success(response.body().orEmpty())
                    } else {
                        Either.Error(
                            ApiError.HttpError(
                                url = response.raw().request.url.toString(),
                                errorCode = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string(),
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                // An IOException is treated as a network error.
                Timber.e(e)
                Either.Error(ApiError.NetworkError)
            } catch (e: Exception) {
                // Any other exception, such as a failure to decode the body, becomes FailedToParse
                // with that exception.
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }
            val error = (result as? Either.Error)?.value
            // Successes and errors that are not network errors return at once; only network errors
            // go on to another attempt.
            if (error == null || !error.isNetworkError) return result
            // The wait of one second also comes after the sixth failed attempt, just before the
            // loop ends.
            delay(RETRY_DELAY.toMillis())
            retriesLeft--
        }
        // Reached only after every attempt ended in a network error.
        return Either.Error(ApiError.NetworkError)
    }

    private companion object {
        const val RETRIES = 5
        val RETRY_DELAY: Duration = Duration.ofSeconds(1L)
    }
}
